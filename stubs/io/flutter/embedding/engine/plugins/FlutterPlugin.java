// Stand-in for the Flutter plugin interface: the engine attaches and detaches the plugin.
package io.flutter.embedding.engine.plugins;

import android.content.Context;

import engine.EngineMessenger;

public interface FlutterPlugin {
    void onAttachedToEngine(FlutterPluginBinding binding);

    void onDetachedFromEngine(FlutterPluginBinding binding);

    /** The application context and the engine's messenger. */
    class FlutterPluginBinding {
        private final Context applicationContext;
        private final EngineMessenger binaryMessenger;

        /**
         * Flutter's binding also takes the engine, texture registry, platform view registry and
         * assets.
         */
        public FlutterPluginBinding(Context applicationContext, EngineMessenger binaryMessenger) {
            this.applicationContext = applicationContext;
            this.binaryMessenger = binaryMessenger;
        }

        public Context getApplicationContext() {
            return applicationContext;
        }

        public EngineMessenger getBinaryMessenger() {
            return binaryMessenger;
        }
    }
}
