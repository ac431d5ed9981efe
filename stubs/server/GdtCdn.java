package server;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Part of the backend stand-in: where GDT (an ad network, see the GDT stand-in) serves its ads'
 * images and its ad mark, under /gdt/: a placeholder PNG for every name. register() points the
 * GDT stand-in (gdt.cdnUrl) and the app's ad templates (gdt.logoUrl) at it.
 */
class GdtCdn {

    static void register(Backend backend) {
        backend.context("/gdt/", exchange -> {
            byte[] png;
            try (InputStream in = GdtCdn.class.getResourceAsStream("house.png")) {
                png = Backend.readAll(in);
            }
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, png.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png);
            }
        });
        System.setProperty("gdt.cdnUrl", backend.root() + "gdt/");
        System.setProperty("gdt.logoUrl", backend.root() + "gdt/logo.png");
    }
}
