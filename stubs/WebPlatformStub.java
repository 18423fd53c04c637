// Stand-in for the web platform on the gateway's control link (web.port, 4-byte length + GBK JSON). It is not
// that platform: it registers as a client (3079), subscribes the keys given (3080), sends each message given and
// prints every message the gateway pushes until the time is up.
// Run: java stubs/WebPlatformStub.java [-p 7001] [-s 10] [-k KEY]... [MSGID[@dId] DATA_JSON]...
//   e.g. -k 1_dev-10 0xF38202 '{"msgHead":{"msgID":33282,"msgSN":12,"mobile":"13900000010"},"msgBody":{"interval":30,"validity":600}}'
//        -k 2_2822_dev-5 182@dev-5 '{"msgHead":{"msgID":182},"msgBody":{"userCode":"BD00005","msgSn":26,"commandIssued":"SETFREQ,60"}}'
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class WebPlatformStub {

    private static final Charset GBK = Charset.forName("GBK");

    public static void main(String[] args) throws Exception {
        int port = 7001;
        long seconds = 10;
        List<String> keys = new ArrayList<>();
        List<String[]> messages = new ArrayList<>();
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "-p": port = Integer.parseInt(args[++i]); break;
                case "-s": seconds = Long.parseLong(args[++i]); break;
                case "-k": keys.add(args[++i]); break;
                default: messages.add(new String[] {args[i], args[++i]});
            }
        }
        try (Socket socket = new Socket("127.0.0.1", port)) {
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            send(out, "{\"desc\":{\"msgID\":3079},\"data\":\"web-platform-stub-" + ProcessHandle.current().pid() + "\"}");
            StringBuilder list = new StringBuilder();
            for (String key : keys) {
                list.append(list.length() == 0 ? "\"" : ",\"").append(key).append('"');
            }
            send(out, "{\"desc\":{\"msgID\":3080},\"data\":[" + list + "]}");
            for (String[] m : messages) {
                String[] id = m[0].split("@");
                int msgId = Integer.decode(id[0]);
                String dId = id.length > 1 ? ",\"dId\":\"" + id[1] + "\"" : "";
                Thread.sleep(300);
                send(out, "{\"desc\":{\"msgID\":" + msgId + dId + "},\"data\":" + m[1] + "}");
            }
            DataInputStream in = new DataInputStream(socket.getInputStream());
            long end = System.currentTimeMillis() + seconds * 1000;
            while (System.currentTimeMillis() < end) {
                socket.setSoTimeout((int) Math.max(1, end - System.currentTimeMillis()));
                try {
                    byte[] json = new byte[in.readInt()];
                    in.readFully(json);
                    System.out.println("received " + new String(json, GBK));
                } catch (SocketTimeoutException e) {
                    break;
                }
            }
        }
    }

    private static void send(DataOutputStream out, String json) throws Exception {
        byte[] bytes = json.getBytes(GBK);
        out.writeInt(bytes.length);
        out.write(bytes);
        out.flush();
        System.out.println("sent " + json);
    }
}
