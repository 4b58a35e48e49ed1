/*
 * Shows the standings table of a phase with a rotating partner banner. onResume starts a Timer
 * that runs a RotationTask after 1 s and then every 5 s. It also shows standings cached under
 * phaseId and partners cached under leagueId, then starts a StandingsTask. Each updateViews
 * rebuilds the table adapter and moves partnerIndex on to pick the next banner. onPause cancels
 * the timer, and tapping a row opens TeamFragmentActivity for that team.
 */
package app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.fragment.app.ListFragment;

import app.callback.DataCallback;
import app.callback.PartnerCallback;
import app.handler.FragmentCallback;
import app.list.ListRowAdapter;
import app.task.ImageLoader;
import app.task.RotationTask;
import app.task.StandingsTask;
import app.tournament.MediaLink;
import app.tournament.Standing;
import app.util.CompatUtils;
import cz.meldaro.model.CBFLibApplication;
import cz.meldaro.stats.R;
import cz.evritra.cbflib.activity.TeamFragmentActivity;

import java.util.List;
import java.util.Random;
import java.util.Timer;

public class StandingsFragment extends ListFragment implements DataCallback<Standing>, PartnerCallback {
    private int phaseId;
    private List<MediaLink> partners;
    private List<Standing> standings;
    /**
     * Taken from the arguments and overwritten by each row tap, so the next rebuilt adapter gets
     * the last tapped team.
     */
    private int teamId = 0;
    private ProgressBar progressBar;
    private ImageLoader imageLoader;
    private View rootView;
    private Timer rotationTimer;
    private int leagueId;
    /**
     * A random start from 0 to 9, so separate instances begin on different banners.
     */
    private int partnerIndex = new Random().nextInt(10);

    @Override
    public final void updateViews() {
        // progressBar comes from onCreateView, so updateViews must not run before the view exists.
        progressBar.setVisibility(View.GONE);
        if (standings != null) {
            ListRowAdapter adapter = new ListRowAdapter(teamId, getActivity(), this.standings);
            setListAdapter(adapter);
        }
        ImageButton partnerImage = (ImageButton) rootView.findViewById(R.id.partner_image);
        if (partnerImage != null) {
            ((CBFLibApplication) getActivity().getApplication()).setSecondaryItems(partners);
            // Post-increment: a call that starts with partnerIndex 7 selects item 7 and leaves 8
            // for the next redraw.
            MediaLink item = ((CBFLibApplication) getActivity().getApplication()).selectSecondaryItem(partnerIndex++);
            if (item != null) {
                partnerImage.setVisibility(View.VISIBLE);
                imageLoader.loadImage(item.getSecureUrl(), partnerImage, false);
            } else {
                partnerImage.setVisibility(View.GONE);
            }
        }
    }

    // The banner rotates with each redraw.
    @Override
    public void rotatePartnerImage() {
        // This redraw also rebuilds the table adapter, because updateViews does both.
        updateViews();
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
    public void setItems(List<Standing> result) {
        standings = result;
    }

    @Override
    public final void onListItemClick(ListView l, View v, int position, long id) {
        if (standings != null) {
            Activity activity = getActivity();
            Intent intent = new Intent(activity, TeamFragmentActivity.class);
            // Stored in the field as well, so that team is passed to the adapter on the next
            // redraw.
            teamId = standings.get(position).getId();
            intent.putExtra("cz.cbflib.teamId", teamId);
            intent.putExtra("cz.cbflib.phaseId", this.phaseId);
            intent.putExtra("cz.cbflib.leagueId", standings.get(position).getRank());
            intent.putExtra("cz.cbflib.teamName", standings.get(position).getName());
            activity.startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            leagueId = getArguments().getInt("cz.cbflib.leagueId");
            phaseId = getArguments().getInt("cz.cbflib.phaseId");
            teamId = getArguments().getInt("cz.cbflib.teamId");
        }
        this.imageLoader = new ImageLoader(this.getActivity(), 400);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fr_standings, container, false);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        setListAdapter(null);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // A cancelled java.util.Timer cannot take new tasks, which is why onResume makes a fresh
        // one each time.
        rotationTimer.cancel();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        RotationTask partnerTask = new RotationTask(this, 6);
        partnerTask.setLeagueId(leagueId);
        rotationTimer = new Timer();
        // First run after 1000 ms, then every 5000 ms, on the Timer's own thread.
        rotationTimer.schedule(partnerTask, 1000, 5 * 1000);
        try {
            // The two cache reads are in separate try blocks, so a failure reading standings does
            // not stop the partner read.
            standings = CompatUtils.readCachedList(this.phaseId, this.getContext(), Standing.class, Standing[].class);
            updateViews();
        } catch (Exception e) {
            Log.w("FileCacheJsonLoader", e);
        }
        try {
            partners = CompatUtils.readCachedList(this.leagueId, this.getContext(), MediaLink.class, MediaLink[].class);
            ((CBFLibApplication) getActivity().getApplication()).setSecondaryItems(partners);
            updateViews();
        } catch (Exception e) {
            Log.w("FileCacheJsonLoader", e);
        }
        StandingsTask standingsTask = new StandingsTask(new FragmentCallback(this), this);
        // Started on every resume, after the cached data has been shown.
        standingsTask.execute(phaseId);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.getListView().setScrollingCacheEnabled(false);
        this.getListView().setDivider(getResources().getDrawable(R.drawable.list_view_divider));
        this.getListView().setDividerHeight(2);
    }

}
