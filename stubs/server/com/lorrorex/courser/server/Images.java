package com.lorrorex.courser.server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Placeholder art named by the seed: /images/NAME.png is a plain square whose colour comes from
 * NAME, so different images look different.
 */
final class Images implements BackendServer.Api {

    private static final int SIZE = 48;

    @Override
    public String[] routes() {
        return new String[]{"/images/*"};
    }

    @Override
    public Object handle(Call call) throws IOException {
        int rgb = Color.HSBtoRGB((call.part(0).hashCode() & 0xff) / 256f, 0.55f, 0.85f);
        BufferedImage image = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
