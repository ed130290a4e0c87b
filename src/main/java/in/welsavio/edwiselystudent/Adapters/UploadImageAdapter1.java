/*
 * Shows a list of upload entries as thumbnails in a RecyclerView. Each String in the list is
 * either a path ending in ".pdf", which gets a fixed document icon, or an image location loaded
 * with Picasso. The adapter keeps the caller's List by reference. After the caller changes that
 * list, it must call one of RecyclerView's notify methods before the rows are redrawn.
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

import java.util.List;

public class UploadImageAdapter1 extends RecyclerView.Adapter<UploadImageAdapter1.ImageViewHolder> {

    //Interface
    public interface UploadImageAdapterListener{
        void onImgCloseSelected(String imagePath);
    }

    //Variables
    private Context mCtx;
    /**
     * The constructor stores the caller's list, not a copy. It must not be null, because
     * getItemCount calls size() on it.
     */
    private List<String> imgList;

    //Constructor
    public UploadImageAdapter1(Context context, List<String> List) {
        this.imgList = List;
        mCtx = context;
    }

    @Override
    public ImageViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.upload_list_item, null);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder( ImageViewHolder holder, int position) {

        // The suffix test is case-sensitive, so ".PDF" is sent to Picasso instead.
        if(imgList.get(position).endsWith(".pdf")){
            holder.img_selected.setImageResource(R.drawable.icon_doc);
        }
        else {
            // Before loading, every backslash and double quote is removed. For example,
            // "\"photos\\/a.png\"" becomes photos/a.png. The same drawable is shown while the
            // image loads and if the load fails.
            Picasso.with(mCtx)
                    .load(imgList.get(position).replaceAll("\\\\", "").replace("\"", ""))
                    .placeholder(R.drawable.ic_default)
                    .error(R.drawable.ic_default)
                    .into(holder.img_selected);
        }
    }

    @Override
    public int getItemCount() {
        return imgList.size();
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView img_selected;
        ImageView img_close;

        ImageViewHolder(View itemView) {
            super(itemView);

            // upload_list_item must contain both ids. Otherwise findViewById returns null and
            // setOnClickListener throws.
            img_selected = itemView.findViewById(R.id.img_upload);
            img_close = itemView.findViewById(R.id.img_remove);
            img_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

        }


    }
}
