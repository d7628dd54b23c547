/*
 * LiveData of Resource values. Each post wraps the data in a new Resource with the chosen status,
 * so an object that has been posted is never changed afterward. Posts may come from any thread.
 */
package app.resource;

import androidx.lifecycle.MutableLiveData;

public class ResourceLiveData<T> extends MutableLiveData<Resource<T>> {

    public void postLoading(T data) {
        Resource<T> resource = new Resource<>();
        resource.loading(data);
        postValue(resource);
    }

    public void postSuccess(T data) {
        Resource<T> resource = new Resource<>();
        resource.success(data);
        postValue(resource);
    }

    public void postError(T data) {
        Resource<T> resource = new Resource<>();
        resource.error(data);
        postValue(resource);
    }
}
