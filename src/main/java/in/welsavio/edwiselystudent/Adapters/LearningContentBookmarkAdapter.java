/*
 * Lists bookmarked PojoBookmark items in a RecyclerView, each row showing a title and an icon
 * chosen from the item's content type, and reports taps to the onItemClick callback given to the
 * constructor. A tap on the title calls onItemClick. A tap on the bookmark icon calls
 * OnBookmarkClicked with the value 2 and the type string from the constructor. After either
 * callback returns, notifyDataSetChanged rebinds every row from the current list.
 */
package in.welsavio.edwiselystudent.Adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.pojos.bookmark.PojoBookmark;

import java.util.List;

public class LearningContentBookmarkAdapter
    extends RecyclerView.Adapter<LearningContentBookmarkAdapter.MenuSubmenuViewHolder> {

	private List<PojoBookmark> mIsParentOfItems;
	private Context context;
	private int selPos;

	private onItemClick listner;
	private String type;

	/**
	 * Both click handlers call the listener without a null check, so it must not be null.
	 */
	public LearningContentBookmarkAdapter(Context context,
			List<PojoBookmark> mIsParentOfItems, onItemClick listner, String type) {
		this.context = context;
		this.listner = listner;
		this.mIsParentOfItems = mIsParentOfItems;
		this.type = type;
	}

	/**
	 * Keeps the given list reference and rebinds every row.
	 */
	public void refreshData(List<PojoBookmark> data) {
		this.mIsParentOfItems = data;
		notifyDataSetChanged();
	}

	@NonNull
	@Override
	public MenuSubmenuViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

		return new MenuSubmenuViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_lp_bookmark, viewGroup, false));
	}

	@Override
	public void onBindViewHolder(@NonNull MenuSubmenuViewHolder menuSubmenuViewHolder, int pos) {
		// Types 5 and 3 get a one-line title. Other types get the layout's own line limit back,
		// since a row may be rebound to a different item at the same position.
		if(mIsParentOfItems.get(pos).getType() == 5 || mIsParentOfItems.get(pos).getType() == 3)
			menuSubmenuViewHolder.tvUnitName.setMaxLines(1);
		else
			menuSubmenuViewHolder.tvUnitName.setMaxLines(menuSubmenuViewHolder.defaultMaxLines);
		menuSubmenuViewHolder.tvUnitName.setText(mIsParentOfItems.get(pos).getTitle());

		// The icon follows the stored content type string rather than a file extension. A null or
		// empty type, or any unmatched value other than "url", gets the doc icon.
		String contentType = mIsParentOfItems.get(pos).getContentType();

		if (!TextUtils.isEmpty(contentType)) {
			if ("doc".equalsIgnoreCase(contentType) || "docs".equalsIgnoreCase(contentType)) {
				menuSubmenuViewHolder.iv_image.setImageResource(R.drawable.ic_lp_doc_1);
			} else if ("ppt".equalsIgnoreCase(contentType) || "pptx".equalsIgnoreCase(contentType)) {
				menuSubmenuViewHolder.iv_image.setImageResource(R.drawable.ic_lp_ppt_1);
			} else if ("mp4".equalsIgnoreCase(contentType) || "video".equalsIgnoreCase(contentType)) {
				menuSubmenuViewHolder.iv_image.setImageResource(R.drawable.ic_lp_video_1);
			} else {
				if ("url".equalsIgnoreCase(contentType)) {
					menuSubmenuViewHolder.iv_image.setImageResource(R.drawable.ic_lp_url_1);
				} else {
					menuSubmenuViewHolder.iv_image.setImageResource(R.drawable.ic_lp_doc_1);
				}
			}
		} else {
			menuSubmenuViewHolder.iv_image.setImageResource(R.drawable.ic_lp_doc_1);
		}
	}

	@Override
	public int getItemCount() {
		// A null list counts as zero rows, and there is no cap on the count.
		return mIsParentOfItems == null ? 0 : mIsParentOfItems.size();
	}

	@Override
	public int getItemViewType(int position) {
		// Each position is its own view type, so a holder is reused only for the same position.
		return position;
	}

	public class MenuSubmenuViewHolder extends RecyclerView.ViewHolder {
		TextView tvUnitName;
		ImageView iv_unbookmark, iv_image;
		int defaultMaxLines;


		public MenuSubmenuViewHolder(View view) {
			super(view);

			tvUnitName = view.findViewById(R.id.tv_tittle);
			// Read right after inflation, before any bind has called setMaxLines, so this is the
			// layout's own limit.
			defaultMaxLines = tvUnitName.getMaxLines();
			// The field named iv_unbookmark is bound to the view with id iv_bookmark, and its tap
			// reports the value 2.
			iv_unbookmark = view.findViewById(R.id.iv_bookmark);
			iv_image = view.findViewById(R.id.iv_image);



			tvUnitName.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The position is read at tap time, and taps that see NO_POSITION, such as
					// during removal or a pending layout, are ignored.
					int adapterPosition = getAdapterPosition();

					if (adapterPosition != RecyclerView.NO_POSITION) {
						listner.onItemClick(mIsParentOfItems.get(adapterPosition), adapterPosition);
						notifyDataSetChanged();
					}
				}
			});


			iv_unbookmark.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int adapterPosition = getAdapterPosition();

					if (adapterPosition != RecyclerView.NO_POSITION) {
						listner.OnBookmarkClicked(mIsParentOfItems.get(adapterPosition), adapterPosition, 2, type);
						notifyDataSetChanged();
					}
				}
			});

		}
	}

	public interface onItemClick {
		void onItemClick(PojoBookmark pojo, int position);
		void OnBookmarkClicked(PojoBookmark pojo, int position, int bookmarked, String Type);
	}

}
