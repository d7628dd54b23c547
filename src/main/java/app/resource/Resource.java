/*
 * Pairs a value with a load status. A new instance starts as CREATED with no data. Each status
 * method sets status and data together and returns the same object for chaining. Outside this
 * package only complete and setData can change an instance, and setData leaves the status as it
 * is.
 */
package app.resource;

public class Resource<T> {

    public enum Status {
        CREATED, LOADING, SUCCESS, ERROR, COMPLETE
    }

    private Status status;

    private T data;

    Resource(){
        status = Status.CREATED;
        data = null;
    }

    public Resource<T> complete(T data){
        this.data = data;
        status = Status.COMPLETE;
        return this;
    }

    public void setData(T data){
        this.data = data;
    }

    public T getData(){
        return data;
    }

    public Status getStatus(){
        return status;
    }

    Resource<T> loading(T data){
        status = Status.LOADING;
        this.data = data;
        return this;
    }

    Resource<T> success(T data){
        status = Status.SUCCESS;
        this.data = data;
        return this;
    }

    Resource<T> error(T data){
        status = Status.ERROR;
        this.data = data;
        return this;
    }
}
