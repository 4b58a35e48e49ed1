package com.google.firebase.installations;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.List;

/** Records the token requests that would start a registration, instead of calling the network. */
public class RecordingInstallations extends FirebaseInstallations {
    public final List<Boolean> tokenRequests = new ArrayList<>();

    public RecordingInstallations(FirebaseApp app) {
        super(app, () -> null);
    }

    @Override
    public Task<InstallationTokenResult> getToken(boolean forceRefresh) {
        tokenRequests.add(forceRefresh);
        return Tasks.forResult(null);
    }
}
