package me.iweek.rili.staticView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;

import me.iweek.net.http.HttpClient;

/** An ImageView that shows the image at a URL, fetched off the main thread. */
public class urlImageView extends ImageView {

    public urlImageView(Context context) {
        super(context);
    }

    public urlImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** An image that cannot be fetched or decoded leaves the view as it is. */
    public void setImageUrl(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = HttpClient.get(getContext(), url)) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap != null) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                setImageBitmap(bitmap);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
