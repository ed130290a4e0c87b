/*
 * Shows thumbnails of picked or uploaded files, each with a remove button. Rows follow imgList1, a
 * list of ImageAdapterPojo, while imgList holds strings at matching indexes; both are the caller's
 * lists. Binding chooses a picture from the entry's URL. PDFs and empty paths get a document icon,
 * https paths are loaded from the network through Picasso, and any other path is decoded as a
 * local file. Removing an entry deletes it from both lists and reports imgList1 to the
 * UploadImageAdapterListener.
 */
package in.welsavio.edwiselystudent.Adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import in.welsavio.edwiselystudent.MockProfileData.ImageAdapterPojo;
import in.welsavio.edwiselystudent.R;

import java.util.ArrayList;
import java.util.List;

public class UploadImageAdapter extends RecyclerView.Adapter<UploadImageAdapter.ImageViewHolder> {

    private Context mCtx;
    private List<String> imgList;
    /**
     * Drives the row count and the choice of picture. It has to stay index-aligned with imgList,
     * because the https branch loads from imgList at the same index.
     */
    private ArrayList<ImageAdapterPojo> imgList1;
    private UploadImageAdapterListener listener;


    /**
     * This constructor leaves imgList1 null, so the adapter shows no rows.
     */
    public UploadImageAdapter(Context mCtx, List<String> imageListStr, UploadImageAdapterListener listener) {
        this.mCtx = mCtx;
        this.imgList = imageListStr;
        this.listener = listener;
    }

    public UploadImageAdapter(Context mCtx, List<String> imageListStr, ArrayList<ImageAdapterPojo> lsimage,UploadImageAdapterListener listener) {
        this.mCtx = mCtx;
        this.imgList = imageListStr;
        this.imgList1 = lsimage;
        this.listener = listener;
    }


    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mCtx).inflate(R.layout.upload_list_item, null);

        return new ImageViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder imageViewHolder, int i) {
        ImageAdapterPojo imageAdapterPojo= imgList1.get(i);

        String path = imageAdapterPojo.getUrl();
        // The PDF check runs first, so an https address ending in ".pdf" also gets the document
        // icon.
        if (path.endsWith(".pdf")) {
            imageViewHolder.img_selected.setImageResource(R.drawable.docs);
        } else if (path.startsWith("https")) {
            // The branch is chosen by imgList1's URL, but the image loaded is imgList's string at
            // the same index. Every backslash and double quote is stripped from it, so a quoted
            // value with escaped slashes becomes a plain address. ic_default is shown while
            // loading and on failure.
            Picasso.with(mCtx)
                    .load(imgList.get(i).replaceAll("\\\\", "").replace("\"", ""))
                    .placeholder(R.drawable.ic_default)
                    .error(R.drawable.ic_default)
                    .into(imageViewHolder.img_selected);
        } else {
            if (!path.isEmpty()) {
                // decodeFile returns null when the file cannot be read or decoded, which leaves
                // the view with no image.
                Bitmap bitmap = BitmapFactory.decodeFile(imageAdapterPojo.getUrl());
                imageViewHolder.img_selected.setImageBitmap(bitmap);
            } else {
                // An empty path falls back to the same document icon used for PDFs.
                imageViewHolder.img_selected.setImageResource(R.drawable.docs);
            }
        }

    }

    @Override
    public int getItemCount() {
        return imgList1 == null ? 0 : imgList1.size();
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView img_selected, img_close;

        ImageViewHolder(View itemView) {
            super(itemView);
            img_selected = itemView.findViewById(R.id.img_upload);
            img_close = itemView.findViewById(R.id.img_remove);

            img_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the entry from the lists the caller passed in, not from copies. The
                    // same imgList1 is then handed back to the listener.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    // Removing at the same index from imgList1 and then from imgList keeps the two
                    // lists aligned for later binds.
                    imgList1.remove(position);
                    imgList.remove(position);
                    notifyDataSetChanged();
                    listener.onImgCloseSelected(imgList1);
                }
            });
        }
    }

    /**
     * Callback that receives the remaining entries after one is removed.
     */
    public interface UploadImageAdapterListener {
        void onImgCloseSelected(ArrayList<ImageAdapterPojo> list);
    }
}
