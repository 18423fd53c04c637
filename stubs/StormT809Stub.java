// Stand-in for the Storm topology that feeds the gateway's JT/T809 uploads: a ZeroMQ DEALER that connects to
// the gateway's ROUTER (zmq.t809.prot) and sends one frame, a JSON T809Message that the gateway sends on the
// main link of the platform whose protocol type the message names. Without a JSON argument it sends the
// location upload 0x1200/0x1202 of a vehicle, stamped now.
// Run: java -cp ~/.m2/repository/org/zeromq/jeromq/0.4.3/jeromq-0.4.3.jar stubs/StormT809Stub.java
//        [protocolType=0] [plate=京A00001] [colour=2] [lon=116.4] [lat=39.9]   |   --json '{"msgHead":...}'
//      (-Dport=5556)
import java.time.LocalDateTime;

import org.zeromq.ZMQ;

public class StormT809Stub {

    public static void main(String[] args) throws Exception {
        String json = args.length > 1 && args[0].equals("--json") ? args[1] : location(args);
        ZMQ.Context context = ZMQ.context(1);
        ZMQ.Socket dealer = context.socket(ZMQ.DEALER);
        dealer.setLinger(3000);
        dealer.connect("tcp://127.0.0.1:" + Integer.getInteger("port", 5556));
        dealer.send(json);
        System.out.println("sent " + json);
        dealer.close();
        context.term();
    }

    static String location(String[] args) {
        String protocol = arg(args, 0, "0");
        String plate = arg(args, 1, "京A00001");
        String colour = arg(args, 2, "2");
        long lon = Math.round(Double.parseDouble(arg(args, 3, "116.4")) * 1e6);
        long lat = Math.round(Double.parseDouble(arg(args, 4, "39.9")) * 1e6);
        LocalDateTime t = LocalDateTime.now();
        String gps = String.format("{\"excrypt\":0,\"day\":%d,\"month\":%d,\"year\":%d,\"hour\":%d,\"minute\":%d,\"second\":%d,"
                + "\"lon\":%d,\"lat\":%d,\"vec1\":60,\"vec2\":60,\"vec3\":1000,\"direction\":90,\"altitude\":50,\"state\":3,\"alarm\":0}",
                t.getDayOfMonth(), t.getMonthValue(), t.getYear(), t.getHour(), t.getMinute(), t.getSecond(), lon, lat);
        return "{\"msgHead\":{\"msgID\":4608,\"protocolType\":" + protocol + "},\"msgBody\":{\"vehicleNo\":\"" + plate
                + "\",\"vehicleColor\":" + colour + ",\"dataType\":4610,\"dataLength\":36,\"data\":{\"gps\":" + gps + "}}}";
    }

    static String arg(String[] args, int i, String dflt) {
        return args.length > i ? args[i] : dflt;
    }
}
