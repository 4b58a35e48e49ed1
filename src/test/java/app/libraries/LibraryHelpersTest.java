package app.libraries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.installations.RecordingInstallations;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.executor.ExecutorProvider;
import app.installations.FidGenerator;
import app.installations.InstallationRunnable;
import app.random.PerThreadRandom;
import app.random.RandomSource;
import app.random2.PlatformRandom;
import app.util2.ProcessNames;
import library.version.LibraryVersionComponents;
import library.version.LibraryVersionPublisher;
import library.version.VersionInfoComponent;
import logging.EventDropped;
import logging.LogBatch;
import logging.LogRequest;
import logging.LogSource;
import logging.TimeWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class LibraryHelpersTest {

    @Test
    public void versionStringJoinsTheLibrariesOfAComponentRuntime() {
        Context context = RuntimeEnvironment.getApplication();
        ComponentRuntime runtime = new ComponentRuntime(Runnable::run, Collections.emptyList(),
                Component.of(context, Context.class),
                LibraryVersionComponents.createComponent("a", "1"),
                LibraryVersionComponents.createComponentWithProvider("b", ctx -> "2"),
                VersionInfoComponent.component());
        // The order follows the component set's iteration.
        String versions = runtime.get(LibraryVersionPublisher.class).getVersionString();
        assertEquals(Set.of("a/1", "b/2"), new HashSet<>(Arrays.asList(versions.split(" "))));
    }

    @Test
    public void fidHas22UrlSafeCharactersUnderThe0111Header() {
        String fid = FidGenerator.generateFid();
        assertTrue(fid, fid.matches("[A-Za-z0-9_-]{22}"));
        assertTrue(fid, "cdef".indexOf(fid.charAt(0)) >= 0);
    }

    @Test
    public void installationRunnableStartsARegistrationWithoutForcedRefresh() {
        FirebaseOptions options = new FirebaseOptions.Builder()
                .setApplicationId("1:123456789:android:0123456789abcdef")
                .setApiKey("AIzaSyA-0123456789abcdefghijklmnopqrstu")
                .setProjectId("test")
                .build();
        FirebaseApp app = FirebaseApp.initializeApp(RuntimeEnvironment.getApplication(), options, "installations");
        RecordingInstallations installations = new RecordingInstallations(app);
        new InstallationRunnable(installations).run();
        assertEquals(Collections.singletonList(false), installations.tokenRequests);
    }

    @Test
    public void randomSourcesComeFromThePlatformOrOnePerThread() throws Exception {
        assertTrue(RandomSource.getDefault() instanceof PlatformRandom);
        PerThreadRandom source = new PerThreadRandom();
        Random own = source.getRandom();
        assertSame(own, source.getRandom());
        Random[] other = new Random[1];
        Thread thread = new Thread(() -> other[0] = source.getRandom());
        thread.start();
        thread.join();
        assertNotSame(own, other[0]);
    }

    @Test
    public void executorRunsTasksOneAtATimeOnTheFactorysThread() throws Exception {
        List<String> runs = Collections.synchronizedList(new ArrayList<>());
        ExecutorService executor = ExecutorProvider.getFactory().createExecutor(task -> new Thread(task, "worker"));
        for (int i = 0; i < 3; i++) {
            int index = i;
            executor.execute(() -> runs.add(Thread.currentThread().getName() + index));
        }
        executor.shutdown();
        assertTrue(executor.awaitTermination(5, TimeUnit.SECONDS));
        assertEquals(List.of("worker0", "worker1", "worker2"), runs);
        assertFalse(executor instanceof ThreadPoolExecutor);
    }

    @Test
    public void logRequestCarriesItsBatchesDropReasonsAndWindow() {
        EventDropped.EventDroppedBuilder dropped = EventDropped.builder();
        dropped.setEventCount(3);
        dropped.setReason(EventDropped.DropReason.CACHE_FULL);
        LogBatch.LogBatchBuilder batch = LogBatch.builder();
        batch.setName("events");
        batch.setEvents(Collections.singletonList(dropped.build()));
        TimeWindow.TimeWindowBuilder window = TimeWindow.builder();
        window.setEnd(20);
        LogSource.LogSourceBuilder source = LogSource.builder();
        source.setWindow(window.build());
        LogRequest.LogRequestBuilder request = LogRequest.builder();
        request.setSource(source.build());
        request.addBatch(batch.build());
        LogRequest built = request.build();

        EventDropped event = built.getBatches().get(0).getEvents().get(0);
        assertEquals(3, event.getEventCount());
        assertEquals(2, event.getReason().getNumber());
        assertEquals(EventDropped.DropReason.REASON_UNKNOWN, EventDropped.builder().build().getReason());
        assertEquals(20, built.getSource().getWindow().getEnd());
        assertEquals("", built.getToken());
    }

    @Test
    public void processNameIsTheCommandLineOfTheOwnProcess() throws Exception {
        ShadowProcess.setPid((int) ProcessHandle.current().pid());
        String cmdline = new String(Files.readAllBytes(Paths.get("/proc/self/cmdline")));
        assertEquals(cmdline.trim(), ProcessNames.getProcessName());
    }
}
