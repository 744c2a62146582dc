/*
 * Tests DownloadUtils.download against a local MockWebServer. A 200 response must first report
 * success on the main looper and leave the body byte-for-byte in the named file. A 404 must first
 * report failure and leave no file. Each test queues one response, downloads into the app's cache
 * directory, polls with TestBackend.waitFor until the listener has recorded an outcome, and only
 * then shuts the server down and asserts.
 */
package com.lorleto.shoutalliance.utils;

import android.os.Looper;

import com.lorleto.shoutalliance.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class DownloadUtilsTest {

    @Test
    public void finishedDownloadReachesListenerOnMainThreadWithFileWritten() throws Exception {
        MockWebServer server = new MockWebServer();
        // The body mixes ASCII and Chinese, so the UTF-8 comparison at the end also catches any
        // change of encoding on the way to disk.
        server.enqueue(new MockResponse().setBody("%PDF-1.4 话术"));
        server.start();
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        final List<String> calls = new ArrayList<>();
        // Each progress and success call records whether it ran on the main looper; a single false
        // fails the test.
        final List<Boolean> onMainThread = new ArrayList<>();

        DownloadUtils.get().download(server.url("/doc.pdf").toString(), dir.getAbsolutePath(), "doc.pdf",
                new DownloadUtils.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess() {
                        // Compares loopers rather than threads: true only when the callback was
                        // delivered on the main looper.
                        onMainThread.add(Looper.myLooper() == Looper.getMainLooper());
                        calls.add("success");
                    }

                    @Override
                    public void onDownloading(int progress) {
                        // Progress callbacks are held to the same main-looper rule as the final
                        // success.
                        onMainThread.add(Looper.myLooper() == Looper.getMainLooper());
                    }

                    @Override
                    public void onDownloadFailed() {
                        // Recorded so that a failure also ends the wait, and calls.get(0) then
                        // fails the assertion instead of the test hanging.
                        calls.add("failed");
                    }
                });
        // The server is shut down only after an outcome is recorded, so the download is never cut
        // off mid-transfer.
        TestBackend.waitFor(() -> !calls.isEmpty());
        server.shutdown();

        assertEquals("success", calls.get(0));
        // This also passes if onDownloading never ran, because an empty list contains no false.
        assertFalse(onMainThread.contains(false));
        // Reads the written file back as UTF-8; it must equal the served body exactly.
        assertEquals("%PDF-1.4 话术", new String(Files.readAllBytes(new File(dir, "doc.pdf").toPath()), "UTF-8"));
    }

    @Test
    public void errorStatusIsAFailedDownloadAndNoFile() throws Exception {
        MockWebServer server = new MockWebServer();
        // A 404 that still carries a body: a download that saved any response would write Not
        // Found into gone.pdf, which the last assertion rules out.
        server.enqueue(new MockResponse().setResponseCode(404).setBody("Not Found"));
        server.start();
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        final List<String> calls = new ArrayList<>();

        DownloadUtils.get().download(server.url("/gone.pdf").toString(), dir.getAbsolutePath(), "gone.pdf",
                new DownloadUtils.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess() {
                        calls.add("success");
                    }

                    @Override
                    public void onDownloading(int progress) {
                    }

                    @Override
                    public void onDownloadFailed() {
                        calls.add("failed");
                    }
                });
        TestBackend.waitFor(() -> !calls.isEmpty());
        server.shutdown();

        assertEquals("failed", calls.get(0));
        // A failed download must leave no file behind, not even an empty one.
        assertFalse(new File(dir, "gone.pdf").exists());
    }
}
