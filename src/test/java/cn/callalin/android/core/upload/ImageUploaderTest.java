package cn.callalin.android.core.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import cn.callalin.android.core.api.ImageUploadResult;
import cn.callalin.android.core.api.LoopbackServer;
import cn.callalin.android.core.config.ActivityTracker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class ImageUploaderTest {

    private LoopbackServer server;

    @Before
    public void setUp() throws Exception {
        ActivityTracker.setApplication(RuntimeEnvironment.getApplication());
        server = new LoopbackServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void postsTheImageAsAMultipartFile() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.jpg");
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        server.answer(200, "{\"success\":true,\"data\":{\"id\":7,\"url\":\"http://img.example/7.jpg\"}}");

        ImageUploadResult result = new ImageUploader("app-image", "secret").upload(file);

        assertEquals("http://img.example/7.jpg", result.getUrl());
        LoopbackServer.Request request = server.requests.get(0);
        assertEquals("POST", request.method);
        assertEquals("/upload.image-service.example/api/open/upload.htm", request.path);
        assertTrue(request.contentType, request.contentType.startsWith("multipart/form-data"));
        String body = new String(request.body, StandardCharsets.ISO_8859_1);
        assertTrue(body.contains("name=\"appKey\"") && body.contains("app-image"));
        assertTrue(body.contains("name=\"file\"; filename=\"image.jpg\""));
        assertTrue(body.contains("Content-Type: image/jpeg"));
    }
}
