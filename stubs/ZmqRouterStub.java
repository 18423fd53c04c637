// Stand-in for the ZeroMQ consumers of the gateway's feeds (the storage feed at zmq.host:zmq.port and the
// ADAS feed at adas.host:adas.port): a ROUTER bound on each port that prints every message it receives.
// Run: java -cp ~/.m2/repository/org/zeromq/jeromq/0.4.3/jeromq-0.4.3.jar stubs/ZmqRouterStub.java [port ...]
// (default ports 5555 and 5558, as in f3.properties)
import org.zeromq.ZMQ;

public class ZmqRouterStub {

    public static void main(String[] args) {
        String[] ports = args.length > 0 ? args : new String[] {"5555", "5558"};
        ZMQ.Context context = ZMQ.context(1);
        ZMQ.Poller poller = context.poller(ports.length);
        ZMQ.Socket[] sockets = new ZMQ.Socket[ports.length];
        for (int i = 0; i < ports.length; i++) {
            sockets[i] = context.socket(ZMQ.ROUTER);
            sockets[i].bind("tcp://127.0.0.1:" + ports[i]);
            poller.register(sockets[i], ZMQ.Poller.POLLIN);
            System.out.println("ZMQ ROUTER stand-in bound on 127.0.0.1:" + ports[i]);
        }
        while (!Thread.currentThread().isInterrupted()) {
            poller.poll();
            for (int i = 0; i < ports.length; i++) {
                if (poller.pollin(i)) {
                    String identity = sockets[i].recvStr();
                    StringBuilder message = new StringBuilder();
                    while (sockets[i].hasReceiveMore()) {
                        message.append(sockets[i].recvStr());
                    }
                    System.out.println(ports[i] + " [" + identity + "] " + message);
                    System.out.flush();
                }
            }
        }
    }
}
