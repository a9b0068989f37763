// Stand-in for Forge 47's NetworkEvent (stubs/, not shipped): a received packet's context.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

public final class NetworkEvent {
    private NetworkEvent() {
    }

    public static class Context {
        private boolean packetHandled;

        /** The loopback delivers on the receiving side's main thread, so the work runs at once. */
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            work.run();
            return CompletableFuture.completedFuture(null);
        }

        public void setPacketHandled(boolean packetHandled) {
            this.packetHandled = packetHandled;
        }

        public boolean getPacketHandled() {
            return packetHandled;
        }
    }
}
