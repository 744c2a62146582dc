/*
 * Writes a short plain-text file with a .doc name into the app's files dir and opens the reader on
 * it through the "filePath" extra. The reader must show the toast "无法打开该文件" and leave its page
 * list with no adapter. ShadowPdfProcessor is installed for the run through @Config.
 */
package com.lorleto.shoutalliance.ui.resource;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.ShadowPdfProcessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The reader's refusal of a file that is no PDF (the pages of a downloaded PDF are shown in
 * ResourceExchangeActivityTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPdfProcessor.class)
public class ReadPdfActivityTest {

    @Test
    public void fileThatIsNoPdfShowsNoPages() throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "notes.doc");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The bytes are plain text with no PDF header, which is what the reader must refuse.
            out.write("plain text".getBytes("UTF-8"));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadPdfActivity.class)
                .putExtra("filePath", file.getAbsolutePath());
        ReadPdfActivity reader = Robolectric.buildActivity(ReadPdfActivity.class, intent).setup().get();
        assertEquals("无法打开该文件", ShadowToast.getTextOfLatestToast());
        // A null adapter means no page list was ever built for the file.
        assertNull(((RecyclerView) reader.findViewById(R.id.recycler_view)).getAdapter());
    }
}
