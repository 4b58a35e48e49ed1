/*
 * Shows one RSS article as an image, a title and an HTML description whose links can be tapped.
 * The item comes from the "cz.cbflib.rss" parcelable argument when that is present. Otherwise
 * onCreate starts a FeedTask for the article's guid, and setItems keeps the first result for
 * updateViews to bind. bindArticle runs from both onViewCreated and updateViews, so whichever of
 * the view and the item arrives last fills the screen.
 */
package app.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.callback.DataCallback;
import app.handler.FragmentCallback;
import app.task.FeedTask;
import app.task.ImageLoader;
import cz.meldaro.model.CBFLibApplication;
import cz.meldaro.model.RssItem;
import cz.meldaro.stats.R;

import java.util.List;

public class ArticleDetailFragment extends Fragment implements DataCallback<RssItem> {
	private RssItem rssItem;
	private ImageLoader imageLoader;

	/**
	 * Does nothing while rssItem is null, so a call from onViewCreated before any item is known
	 * leaves the layout empty until updateViews runs.
	 */
	private void bindArticle() {
		if (rssItem != null) {
			// A null or empty URL hides the image with INVISIBLE, which keeps its space in the
			// layout, instead of asking the loader for it.
			if (rssItem.getImageUrl() != null && !"".equals(rssItem.getImageUrl())) {
				imageLoader.loadImage(rssItem.getImageUrl(), (ImageView)getView().findViewById(R.id.image), true);
			} else {
				((ImageView)getView().findViewById(R.id.image)).setVisibility(View.INVISIBLE);				
			}
			((TextView)getView().findViewById(R.id.title)).setText(rssItem.getTitle());
			((TextView)getView().findViewById(R.id.description)).setText(Html.fromHtml(rssItem.getDescription()));
			((TextView)getView().findViewById(R.id.description)).setMovementMethod(LinkMovementMethod.getInstance());
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {		
			rssItem = getArguments().getParcelable("cz.cbflib.rss");
			if (rssItem == null) {
				// Only reached when the arguments carry no parcelable item; the guid is appended
				// to the query string as it stands.
				String rssGuid = this.getArguments().getString("cz.cbflib.rssGuid");
	            FeedTask rssTask = new FeedTask(new FragmentCallback(this), this,
	                    "https://news.example/xml/api/article.php?json=0&guid=" + rssGuid);
	            rssTask.execute();
			}
		}
		this.imageLoader = new ImageLoader(this.getActivity(), 150);
		// The application logo becomes the loader's fallback image; the cast requires the
		// application object to be a CBFLibApplication.
		this.imageLoader.setFallbackImage(((CBFLibApplication)getActivity().getApplication()).getLogoResId());
	}

	@Override
	public void updateViews() {
		bindArticle();
	}
	
	@Override
	public void setItems(List<RssItem> result) {
		// An empty result clears the item, so a later bind leaves the views as they were; from a
		// longer list only the first element is kept.
		rssItem = result.isEmpty() ? null : result.get(0);
	}
	
	public RssItem getArticle() {
		return rssItem;
	}
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fr_rss_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
		bindArticle();
		super.onViewCreated(view, savedInstanceState);
	}
}
