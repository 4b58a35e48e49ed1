/*
 * Shows the rounds of one competition phase as an expandable list, with a partner banner. While no
 * rounds are held, onResume shows a copy cached under phaseId and starts a PhaseListTask. setItems
 * and setPartners store results, and updateViews renders them. The first render expands the
 * adapter's latest group and scrolls to it, and saved state keeps the user's list state and scroll
 * offset across recreation. Tapping child 0 of the latest group opens the activity's link, and any
 * other child opens that game's detail.
 */
package app.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.ListFragment;

import app.callback.DataCallback;
import app.callback.PartnerCallback;
import app.handler.FragmentCallback;
import app.task.ImageLoader;
import app.task.PhaseListTask;
import app.task.RosterTask;
import app.tournament.MediaLink;
import app.tournament.Round;
import app.util.CompatUtils;
import adapters.RoundsAdapter;
import cz.meldaro.model.CBFLibApplication;
import cz.meldaro.model.Game;
import cz.meldaro.stats.R;
import cz.evritra.cbflib.activity.GameDetailActivity;
import cz.evritra.cbflib.activity.PhaseFragmentActivity;

import java.util.List;

/**
 * The hosting activity must be a PhaseFragmentActivity and the application a CBFLibApplication,
 * because both are cast here.
 */
public class PhaseFragment extends ListFragment implements DataCallback<Round>, PartnerCallback {
	private int phaseId;
	private List<Round> rounds;
	private List<MediaLink> partners;
	private ExpandableListView listView;
	private ProgressBar progressBar;
	private View rootView;
	private int leagueId;
	private ImageLoader imageLoader;
    private int listPosition;
    private Parcelable listState;
    private int scrollTop;
    /**
     * Becomes true after the first render with rounds, so the automatic expand and scroll happen
     * once per instance.
     */
    private boolean initialized;

    public PhaseFragment() {
    }

	@Override
	public final void updateViews() {
		if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
		// Looked up again on each call, so onCreateView must already have set rootView.
		listView = (ExpandableListView) rootView.findViewById(android.R.id.list);
        if (listView != null && rounds != null) {
            listView.setDivider(getResources().getDrawable(R.drawable.list_view_divider));
            listView.setDividerHeight(2);
            listView.setChildDivider(getResources().getDrawable(R.drawable.list_view_divider));
            // The existing adapter is reused and given the new rounds, so groups the user expanded
            // stay open on refresh; only the first render creates one.
            RoundsAdapter adapter = (RoundsAdapter) listView.getExpandableListAdapter();
            if (adapter == null) {
                adapter = new RoundsAdapter(this, rounds);
                listView.setAdapter(adapter);
            } else {
                adapter.setRounds(rounds);
            }
            adapter.notifyDataSetChanged();
            listView.invalidateViews();
            // The listener is set again on every render, and it reads the list's current adapter
            // when a tap happens.
            listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    final ExpandableListAdapter listAdapter = listView.getExpandableListAdapter();
                    // The latest group's first child is taken as the link row: with latest group
                    // 3, a tap on (3,0) opens the link, while (3,1) or (2,0) opens a game.
                    if (((RoundsAdapter) listAdapter).getLatestGroup() == groupPosition && childPosition == 0) {
                        ((PhaseFragmentActivity)getActivity()).openLink();
                    } else {
                        Game game = (Game) listAdapter.getChild(groupPosition, childPosition);
                        GameDetailActivity.launch(getActivity(), game, leagueId, false);
                    }
                    return true;
                }
            });
            // Restored list state wins. Otherwise, on the first render only, the latest group is
            // expanded and placed scrollTop pixels below the top; with latest group 4 and
            // scrollTop 0, group 4 starts at the top.
            if (listState != null) {
                listView.onRestoreInstanceState(listState);
            } else if (!initialized) {
                listPosition = adapter.getLatestGroup();
                listView.expandGroup(listPosition);
                listView.setSelectionFromTop(listPosition, scrollTop);
            }
            initialized = true;
        }
		// Partners are copied into the application's shared secondary items before showAd picks
		// one from them.
		if (partners != null) {
		    ((CBFLibApplication)getActivity().getApplication()).setSecondaryItems(partners);
		    showAd();
		}
	}

	@Override
	public void setPartners(List<MediaLink> partners) {
		this.partners = partners;
	}

	@Override
	public List<MediaLink> getPartners() {
		return partners;
	}

	@Override
	public void setItems(List<Round> result) {
		this.rounds = result;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {		
			phaseId = getArguments().getInt("cz.cbflib.phaseId");		
			leagueId = getArguments().getInt("cz.cbflib.leagueId");		
		}
		if (savedInstanceState != null) {
			// These values are used by the next updateViews, not here.
			listState = savedInstanceState.getParcelable("listState");
			listPosition = savedInstanceState.getInt("listPosition");
			scrollTop = savedInstanceState.getInt("itemPosition");
		}
		this.imageLoader=new ImageLoader(this.getActivity(),400);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
		rootView = inflater.inflate(R.layout.expandable_list, container, false);
		progressBar = (ProgressBar)rootView.findViewById(R.id.progress_bar);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// A resume that already holds rounds neither reads the cache nor fetches again.
		if ( rounds == null) {
            try {
                rounds = CompatUtils.readCachedList(this.phaseId, this.getContext(),Round.class,Round[].class);
                updateViews();
            } catch (Exception e) {
                Log.w("FileCacheJsonLoader", e);
            }
            PhaseListTask phaseTask = new PhaseListTask(new FragmentCallback(this),this);
			phaseTask.execute(phaseId);
		}
	}

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("phaseId", this.phaseId);
        // Before the first render listView is null, and no list position is saved.
        if (listView != null) {
            listState = listView.onSaveInstanceState();
            outState.putParcelable("listState", listState);
            listPosition = listView.getFirstVisiblePosition();
            outState.putInt("listPosition", listPosition);
            // The pixel offset of the top visible row, or 0 when the list has no children, so the
            // position can be restored to the pixel.
            scrollTop = listView.getChildAt(0) == null ? 0 : listView.getChildAt(0).getTop();
            outState.putInt("itemPosition", scrollTop);
        }
    }

	/**
	 * Puts a random secondary item from the application into the adapter's partner image, and
	 * passes the item to the activity as its link source. With no item it hides the image and
	 * starts a RosterTask for this league. The list must have an adapter, so rounds must already
	 * have been rendered.
	 */
	public void showAd() {
        MediaLink item = ((CBFLibApplication)getActivity().getApplication()).getRandomSecondaryItem();
        RoundsAdapter adapter = (RoundsAdapter) listView.getExpandableListAdapter();
        ImageView imageView = adapter.getPartnerImage();
        // Only an empty list stops here; a null partners field goes on to the item check.
        if (partners != null && partners.isEmpty()) {
            return;
        }
		if (item != null) {
            ((PhaseFragmentActivity) getActivity()).setLinkSource(item);
            imageView.setVisibility(View.VISIBLE);
			imageLoader.loadImage(item.getSecureUrl(), imageView, false);
		} else {
		    imageView.setVisibility(View.GONE);
            RosterTask partnerTask = new RosterTask(new FragmentCallback(this), this, 6, leagueId, 0);
            partnerTask.execute();
		}
	}


}
