package app.resource;

import androidx.lifecycle.r;

/**
 * Each post call builds a new Resource around the given data, which may be null.
 */
public class ResourceLiveData<T> extends r<Resource<T>> {

    public void postLoading(T data) {
        Resource<T> resource = new Resource<>();
        resource.loading(data);
        a(resource);
    }

    public void postSuccess(T data) {
        Resource<T> resource = new Resource<>();
        resource.success(data);
        a(resource);
    }
}
