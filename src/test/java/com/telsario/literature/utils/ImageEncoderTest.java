package com.telsario.literature.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ImageEncoderTest {

    /** Plain Base64 on one line (no wrapping, standard alphabet) that decodes back to the same bytes. */
    @Test
    public void encodesUnwrappedStandardBase64AndDecodesBack() {
        byte[] data = new byte[200];
        for (int i = 0; i < data.length; i++) data[i] = (byte) (255 - i);
        String encoded = ImageEncoder.encode(data);
        assertEquals(java.util.Base64.getEncoder().encodeToString(data), encoded);
        assertArrayEquals(data, ImageEncoder.decode(encoded));
    }
}
