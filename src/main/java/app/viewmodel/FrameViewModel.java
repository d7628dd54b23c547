/*
 * Saves a bitmap to storage off the main thread and reports progress through a ResourceLiveData
 * that observers get from getDownloads. saveBitmap posts loading, then a worker thread creates the
 * target directory if needed, encodes the bitmap by file extension and records the result file
 * before posting success. The same request object is posted in every state, so observers read the
 * outcome from it.
 */
package app.viewmodel;

import android.app.Application;
import android.graphics.Bitmap;

import androidx.lifecycle.AndroidViewModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import app.request.PicaSaveRequest;
import app.resource.ResourceLiveData;
import app.util.AppUtils;

public class FrameViewModel extends AndroidViewModel {
    private ResourceLiveData<PicaSaveRequest> downloads = new ResourceLiveData<>();


    public FrameViewModel(Application application) {
        super(application);
    }

    /**
     * Creates the directory and its parents if missing and ignores any failure; a folder that
     * could not be made then surfaces as FileNotFoundException when the output stream opens.
     */
    private File childFile(File directory, String child) {
        try {
            if (!directory.exists()) {
                directory.mkdirs();
            }
        } catch (Exception e) {

        }
        return new File(directory, child);
    }

    /**
     * Loading is posted at once and the write runs on a new thread. An output file that can't be
     * opened posts an error; otherwise success is posted, with a null result file when the bitmap
     * or directory is missing.
     */
    public void saveBitmap(PicaSaveRequest request) {
        downloads.postLoading(request);
        new Thread(() -> {
            final Bitmap bitmap = request.getBitmap();
            File file = null;
            FileOutputStream os = null;
            // When this block is skipped, file stays null and setResultFile below records null.
            if (bitmap != null && request.getDirectory() != null) {
                try {
                    file = childFile(request.getDirectory(), request.getFileName());
                    os = new FileOutputStream(file);

                    // Case is ignored, so "photo.JPG" selects JPEG; the quality of 100 matters
                    // only for JPEG, since PNG is lossless and ignores it.
                    final String fileExtension = AppUtils.getFileExtension(file.getName());
                    if (fileExtension.equalsIgnoreCase("jpg")) {
                        request.getBitmap().compress(Bitmap.CompressFormat.JPEG, 100, os);
                    } else if (fileExtension.equalsIgnoreCase("png")) {
                        request.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, os);
                    }
                } catch (FileNotFoundException e) {
                    // Returning here skips setResultFile and postSuccess, so the error post
                    // carries the request without a result file.
                    downloads.postError(request);
                    return;
                } finally {
                    // os is null when the stream constructor threw, so only an opened stream is
                    // closed; a failed close is ignored and success is still posted.
                    if (os != null) {
                        try {
                            os.close();
                        } catch (IOException e) {

                        }
                    }
                }
            }

            request.setResultFile(file);
            downloads.postSuccess(request);
        }).start();
    }

    public ResourceLiveData<PicaSaveRequest> getDownloads() {
        return downloads;
    }
}
