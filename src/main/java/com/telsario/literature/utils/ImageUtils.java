/*
 * Image helpers built on Fresco, RxJava and OkHttp. They download a URL through ChannelService and
 * decode it into a Bitmap inside a Flowable, show a blurred image in a SimpleDraweeView, save a
 * Bitmap as a PNG file and recycle bitmaps. loadBitmap decodes inside map, so decoding runs on
 * whatever scheduler the caller subscribes on.
 */
package com.telsario.literature.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.telsario.literature.model.api.ChannelService;
import com.telsario.literature.request.ApiClient2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import io.reactivex.functions.Function;
import okhttp3.ResponseBody;

public class ImageUtils {

    public static io.reactivex.Flowable<Bitmap> loadBitmap(String imageUrl) {
        // A new service is created on every call.
        final ChannelService channelService = ApiClient2.getInstance().createService(ChannelService.class);
        return channelService.downloadFile(imageUrl)
                .map(new Function<ResponseBody, Bitmap>() {
                    @Override
                    public Bitmap apply(ResponseBody responseBody) throws Exception {
                        // decodeBitmap returns null for bytes that do not decode; RxJava 2 map
                        // rejects a null result with a NullPointerException, so a bad image
                        // arrives as onError.
                        return decodeBitmap(responseBody);
                    }
                });
    }

    /**
     * 回收 bitmap 资源
     *
     * @param bitmap bitmap 对象
     */
    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled())
            return;
        bitmap.recycle();
    }

    public static void loadImage(SimpleDraweeView draweeView, String imageUrl) {

        try {
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl))
                    .setPostprocessor(new com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor(6, 5))
                    .build();

            draweeView.setController(com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                    .setOldController(draweeView.getController())
                    .setImageRequest(imageRequest)
                    .build());
        } catch (Exception e) {
            // Failures such as Uri.parse on a null URL are caught here, and the view keeps its
            // previous image.
            e.printStackTrace();
        }
    }

    public static boolean saveBitmap(Bitmap bitmap, String name, String path) {
        if (null == bitmap)
            return false;
        // Saving stops with false if FileManager.ensureFile reports failure.
        if (!FileManager.ensureFile(path, name))
            return false;

        try {
            File file = new File(path, name);
            BufferedOutputStream outStream = new BufferedOutputStream(new FileOutputStream(file));
            // PNG is lossless, so Bitmap.compress ignores the quality value here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, outStream);
            outStream.flush();
            outStream.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    private static Bitmap decodeBitmap(ResponseBody responseBody) {

        BufferedInputStream is = new BufferedInputStream(responseBody.byteStream());

        Log.e("ffff", is + "");

        // decodeStream returns null for data it cannot decode; the stream is closed afterwards,
        // and errors from close are ignored.
        Bitmap bitmap = BitmapFactory.decodeStream(is);
        if (null != is) {
            try {
                is.close();
            } catch (IOException e) {
            }
        }
        return bitmap;
    }
}
