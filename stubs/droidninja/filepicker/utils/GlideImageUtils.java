// Stand-in for the image helper of the project's customised droidninja FilePicker (not served here): loads an image
// from a URL with Picasso. A GIF shows its first frame.
package droidninja.filepicker.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.HashSet;
import java.util.Set;

public class GlideImageUtils {
    // Picasso keeps only a weak reference to a Target, so each pending one is held here until its image is in.
    private static final Set<Target> PENDING = new HashSet<>();

    public static void loadGifImage(Context context, String url, ImageView imageView) {
        Picasso.with(context).load(url).into(imageView);
    }

    /** Puts the image at the start of the button's text, as tall as two lines of it. */
    public static void loadIntoDrawable(Context context, String url, RadioButton target) {
        Target loader = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                PENDING.remove(this);
                Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                int size = Math.round(target.getTextSize() * 2f);
                int width = bitmap.getHeight() == 0 ? size : size * bitmap.getWidth() / bitmap.getHeight();
                drawable.setBounds(0, 0, width, size);
                target.setCompoundDrawablesRelative(drawable, null, null, null);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                PENDING.remove(this);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        PENDING.add(loader);
        Picasso.with(context).load(url).into(loader);
    }
}
