// Stand-in for the vendor's error-report server (not available): receives the reports that
// com.synezo.senderror.client.ReportSender posts over HTTP on localhost and keeps each one as a
// file in a folder. Not part of the program's build.
// Run (JDK 11+ single-file launch): java stubs/reportserver/ReportServer.java PORT DIR
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;

public class ReportServer {

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args[0]);
        Path dir = Files.createDirectories(Paths.get(args[1]));
        AtomicInteger count = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                byte[] body = in.readAllBytes();
                int n = count.incrementAndGet();
                // Written under a temporary name first, so a report-*.txt file is always complete.
                Path tmp = Files.write(dir.resolve(".incoming-" + n), body);
                Files.move(tmp, dir.resolve("report-" + System.currentTimeMillis() + "-" + n + ".txt"));
            }
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        System.out.println("Report server listening on 127.0.0.1:" + port + ", saving to " + dir);
    }
}
