// Stand-in for the Unity engine's UnityPlayerForActivityOrService (not the real SDK): keeps the
// synchronization timeouts the game sets.
package com.unity3d.player;

public class UnityPlayerForActivityOrService {
    public enum SynchronizationTimeout {
        Pause, SurfaceDetach, Destroy;

        private int timeoutMs;

        public void setTimeout(int timeoutMs) {
            this.timeoutMs = timeoutMs;
        }
    }
}
