/*
 * Shows file thumbnails in a RecyclerView from a list of UrlFIleThumb items. Files whose thumbnail
 * URL ends in .pdf get a document icon, and all others get an image loaded by Picasso. Tapping a
 * thumbnail passes that item's file URL, not its thumbnail URL, to the ImageAdapterListener. The
 * row count comes from files alone, and the two string lists are stored but not read in the shown
 * code.
 */
package in.welsavio.edwiselystudent.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.pojos.UrlFIleThumb;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {

    private static final String TAG = ImageAdapter.class.getSimpleName();
    private Context mCtx;
    private List<String> imgList, imgList1;
    private ImageAdapterListener listener;
    /**
     * Starts empty, so an adapter built with the four-argument constructor reports zero rows.
     */
    private ArrayList<UrlFIleThumb> files = new ArrayList<>();

    public ImageAdapter(Context mCtx, List<String> imgList, List<String> imgList1, ImageAdapterListener listener) {
        this.mCtx = mCtx;
        this.imgList = imgList;
        this.imgList1 = imgList1;
        this.listener = listener;
    }

    public ImageAdapter(Context mCtx, List<String> imgList, List<String> imgList1, ImageAdapterListener listener, ArrayList<UrlFIleThumb> files) {
        this.mCtx = mCtx;
        this.imgList = imgList;
        this.imgList1 = imgList1;
        this.listener = listener;
        this.files = files;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mCtx).inflate(R.layout.image_list_item, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, final int position) {
        // If the thumbnail URL lookup fails, for example on a null URL, the error is printed and
        // the row shows the default image.
        try {
            // PDF files get a document icon instead of a thumbnail
            if (files.get(position).getThumbUrl().endsWith(".pdf") || files.get(position).getThumbUrl().endsWith(".PDF")) {
                // Only the exact endings .pdf and .PDF match; a name ending in .Pdf goes to
                // Picasso instead.
                holder.img_selected.setImageResource(R.drawable.icon_doc);
            } else {
                // ic_default serves both as the placeholder while loading and as the image shown
                // on failure.
                Picasso.with(mCtx).load(files.get(position).getThumbUrl())
                        .placeholder(R.drawable.ic_default)
                        .error(R.drawable.ic_default).
                        into(holder.img_selected);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Cancels any Picasso load still aimed at this ImageView so that a late result cannot
            // overwrite the default image set next.
            Picasso.with(mCtx).cancelRequest(holder.img_selected);
            holder.img_selected.setImageResource(R.drawable.ic_default);
        }
        // The listener captures the position from bind time, so it reports the item that was at
        // this index when the row was last bound.
        holder.img_selected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips the files.get call when the list is empty.
                if (files.size() > 0) {
                    UrlFIleThumb zoomedImage = files.get(position);
                    listener.onImgSelected(files.get(position).getFileUrl());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts only files; imgList and imgList1 have no effect on the number of rows.
        return files.size();
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {

        ImageView img_selected;

        ImageViewHolder(View itemView) {
            super(itemView);
            img_selected = itemView.findViewById(R.id.img_upload);

        }
    }

    public interface ImageAdapterListener {
        void onImgSelected(String fileUrl);
    }
}
