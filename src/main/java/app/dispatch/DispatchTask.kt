/*
 * Runs one of many small unrelated jobs behind a single Runnable. Each instance holds an integer
 * selector, a target and an argument, and run() switches on the selector, casts target and
 * argument to the types that branch needs, and does the job. The secondary constructors only fix
 * the selector for some callers or reorder parameters. The jobs include serial-executor chaining,
 * surface teardown, session and analytics updates, image compression replies, camera metering and
 * orientation messages over named message channels, work bookkeeping and capture-result listener
 * pruning. Instances share no state, and a selector whose branch does not fit the runtime types of
 * target and argument fails with ClassCastException only when run() executes.
 */
package app.dispatch

import analytics.AnalyticsCollector
import android.content.Context
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.TotalCaptureResult
import android.os.Handler
import android.support.v4.media.session.p_2
import android.view.Surface
import android.view.ViewGroup
import androidx.camera.core.impl.DeferrableSurface
import androidx.lifecycle.DispatchQueue
import callbacks.CallbackHolder
import camera2.CameraControl
import camera2.CameraImpl
import camera2.CaptureResultListener
import camera2.CaptureResultListeners
import camera2.UpdateResolver
import channels.MessageChannel
import channels.PigeonError
import channels.WorkId
import common.CaptureRequestState
import common.CaptureResult
import compress.CompressRequest
import concurrent.Completer
import dart.EventMessenger
import diagnostics.CoreLogger
import dispatching.Dispatcher
import engine.EngineMessenger
import events.CaptureEvent
import executor.SerialExecutor
import executors.DirectExecutors
import exif.ExifReader
import exposure.ExposureLockFeature
import focus.AutoFocusFeature
import formats.FormatHandler
import futures.FutureChains
import futures.ListFuture
import io.flutter.plugins.camera.w_2
import lambdas.Consumer2
import lambdas.MeteringRunnable
import launcher.WorkLauncher
import listeners.ConstraintListener
import constraints.ConstraintTracker
import logging.Logger
import media.SurfaceHandler
import media.SurfaceKey
import methodresults.ErrorReporter
import orientation.DeviceOrientation
import orientation.GlobalEventApi
import pigeon.ReplyHandler
import platform.Receiver
import player.DecoderCounters
import player.IndexedEvent
import player.ListenerTag
import player.SessionHolder
import player.SizeChangedEvent
import plugin.PluginSettings
import readings.Reading
import registry.FormatRegistry
import replies.WrappedReply
import requests.CaptureRequestConfig
import resolution.ResolutionInfo
import results.ResultCallback
import tasks.TaskScope
import video.SurfaceTextureHolder
import work.ExecutionListener
import work.StartStopToken
import work.WorkProcessor
import work.WorkerWrapper
import workfutures.Cancellation
import workfutures.SettableFuture

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.Serializable
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeoutException

/**
 * Runnable that performs one of several small tasks, chosen by [kind], on [target] with [argument].
 */
class DispatchTask : Runnable {

    /**
     * Selects the branch that run() takes. Values 0 to 28 each have their own branch, and any
     * other value falls through to the constraint-listener branch at the end.
     */
    @JvmField
    val kind: Int

    /**
     * Object the chosen branch acts on. Its required type depends on kind and is checked only by
     * the casts inside run(), never at construction.
     */
    @JvmField
    val target: Any?

    @JvmField
    val argument: Any?

    constructor(target: Any?, kind: Int, argument: Any?) {
        // All three fields are assigned once here and never changed, so a posted instance runs
        // later with exactly the inputs it was built with.
        this.kind = kind
        this.target = target
        this.argument = argument
    }

    /**
     * Fixes kind 13, so run() passes the serializable to the callback's success method, or does
     * nothing when the callback is null.
     */
    constructor(callback: ResultCallback?, serializable: Serializable?) : this(callback, 13, serializable)

    /**
     * Swaps the order so callers can pass the argument first. For kinds 0 and 11 that argument
     * must be the SerialExecutor to advance.
     */
    constructor(argument: Any?, runnable: Runnable?, kind: Int) : this(runnable, kind, argument)

    /**
     * Fixes kind 8, which stores the result on the session reached through owner and then emits an
     * analytics event.
     */
    constructor(owner: p_2?, result: CaptureResult?, tag: ListenerTag?) : this(owner, 8, result)

    override fun run() {
        when (kind) {
            0 -> {
                val runnable = target as Runnable
                val gate = argument as SerialExecutor
                // scheduleNext sits in finally, so the executor moves on to its next queued task
                // even when this runnable throws; otherwise the queue would stall after one
                // failure.
                try {
                    runnable.run()
                } finally {
                    gate.scheduleNext()
                }
            }
            1 -> {
                val consumer = target as Receiver
                consumer.accept(argument)
            }
            2 -> {
                val handler = target as SurfaceHandler
                handler.handle(argument as CaptureEvent?)
            }
            3 -> {
                val surface = target as DeferrableSurface
                val stackTrace = argument as String?
                try {
                    // If either call on the surface throws, the stack trace text carried in
                    // argument is logged and the failure is rethrown wrapped in
                    // IllegalArgumentException.
                    surface.e.get()
                    surface.e(DeferrableSurface.j.decrementAndGet(), DeferrableSurface.i.get(), "Surface terminated")
                } catch (exception: Exception) {
                    CoreLogger.error("DeferrableSurface", "Unexpected surface termination for " + surface + "\nStack Trace:\n" + stackTrace)
                    // The rethrow happens inside synchronized(surface.a), so the closed flag and
                    // use count printed in the message are read while holding that monitor.
                    synchronized(surface.a) {
                        throw IllegalArgumentException(String.format("DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.", surface, surface.c, surface.b), exception)
                    }
                }
            }
            4 -> {
                val future = target as ListFuture
                // Acts as a timeout. If the combined future has not finished when this runs, the
                // completer fails with TimeoutException and the list future is cancelled; if it
                // already finished, nothing happens.
                if (!future.combined.isDone) {
                    val exception = TimeoutException("Cannot complete surfaceList within 5000")
                    (argument as Completer).setException(exception)
                    future.cancel(true)
                }
            }
            5 -> {
                val container = target as ViewGroup
                val animator = argument as androidx.fragment.app.g_2
                container.endViewTransition(animator.a)
                val operation = animator.b
                operation.run()
            }
            6 -> DispatchQueue.a(argument as DispatchQueue?, target as Runnable?)
            7 -> {
                val impl = target as p_2
                val session = (impl.c as SessionHolder).session
                val state = argument as CaptureRequestState?
                session.requestState = state
                val event = SizeChangedEvent(state)
                session.listeners.sendEvent(25, event)
            }
            8 -> {
                val impl = target as p_2
                val holder = impl.c as SessionHolder
                val result = argument as CaptureResult?
                val session = holder.session
                // Same ordering as kind 7: captureResult is set before the analytics event is
                // emitted.
                session.captureResult = result
                val analytics = session.analytics
                analytics.sendEvent(analytics.readingEventTime(), 1017, IndexedEvent(25))
            }
            9 -> {
                val impl = target as p_2
                val counters = argument as DecoderCounters
                synchronized(counters) {
                }
                val holder = impl.c as SessionHolder
                val session = holder.session
                val analytics = session.analytics
                // The event time is computed from the queue tracker's reading period.
                // captureResult is cleared only after the event is sent, which undoes what kind 8
                // stored.
                val eventTime = analytics.eventTimeFor(analytics.queueTracker.readingPeriod as SurfaceKey?)
                analytics.sendEvent(eventTime, 1020, Consumer2(eventTime, counters, 22))
                session.captureResult = null
            }
            10 -> {
                val backendTextureProducing = target as SurfaceTextureHolder
                // The old texture and surface are captured before the swap, so they can be
                // released only after every session has moved to the new surface.
                val previousSurfaceTexture = backendTextureProducing.surfaceTexture
                val previousSurface = backendTextureProducing.surface
                val newSurfaceTexture = argument as SurfaceTexture?
                val newSurface = Surface(newSurfaceTexture)
                backendTextureProducing.surfaceTexture = newSurfaceTexture
                backendTextureProducing.surface = newSurface
                // Iterating a CopyOnWriteArrayList walks a snapshot, so holders added or removed
                // during the loop do not disturb it.
                val sessionHolders = backendTextureProducing.listeners as CopyOnWriteArrayList<SessionHolder>
                for (holder in sessionHolders) {
                    holder.session.setOutputSurface(newSurface)
                }
                // Releasing happens last, because no session still points at the old surface by
                // then.
                if (previousSurfaceTexture != null) {
                    previousSurfaceTexture.release()
                }
                if (previousSurface != null) {
                    previousSurface.release()
                }
            }
            11 -> {
                // Same as kind 0: run the task, then always advance the executor.
                val runnable = target as Runnable
                val gate = argument as SerialExecutor
                try {
                    runnable.run()
                } finally {
                    gate.scheduleNext()
                }
            }
            12 -> {
                val messageReply = target as CompressRequest
                val context = argument as Context
                // Arguments arrive as a positional list of nine entries, and their order must
                // match the sender. An item of the wrong type or a shorter list throws here,
                // before any reply is sent.
                val arguments = messageReply.call.arguments as List<Any>
                val buffer = arguments[0] as ByteArray
                val minWidth = arguments[1] as Int
                val minHeight = arguments[2] as Int
                val quality = arguments[3] as Int
                val rotate = arguments[4] as Int
                val autoCorrectionAngle = arguments[5] as Boolean
                val formatType = arguments[6] as Int
                val keepExif = arguments[7] as Boolean
                val inSampleSize = arguments[8] as Int
                var rotation = 0
                // EXIF rotation is read from the bytes only when autoCorrectionAngle is true;
                // otherwise rotation stays 0.
                if (autoCorrectionAngle) {
                    try {
                        rotation = ExifReader(ByteArrayInputStream(buffer)).getRotationDegrees()
                    } catch (e: Exception) {
                        // no readable EXIF rotation: keep 0
                    }
                }
                // a quarter turn swaps the requested width and height
                val targetWidth: Int
                val targetHeight: Int
                // Example: minWidth 1920 and minHeight 1080 with an EXIF rotation of 90 give
                // targetWidth 1080 and targetHeight 1920. A rotation of 0 or 180 keeps 1920 by
                // 1080.
                if (rotation != 90 && rotation != 270) {
                    targetWidth = minWidth
                    targetHeight = minHeight
                } else {
                    targetWidth = minHeight
                    targetHeight = minWidth
                }
                // An unknown formatType is answered with a null reply instead of an exception, so
                // the caller still gets a response.
                val format = FormatRegistry.formats.get(formatType) as FormatHandler?
                if (format == null) {
                    Logger.log("No support format.")
                    messageReply.reply(null)
                } else {
                    // Example: rotate 90 plus an EXIF rotation of 90 gives 180. The sum is not
                    // reduced, so 270 plus 180 passes 450 on to compress.
                    val totalRotation = rotate + rotation
                    val stream = ByteArrayOutputStream()
                    try {
                        format.compress(context, buffer, stream, targetWidth, targetHeight, quality, totalRotation, keepExif, inSampleSize)
                        messageReply.reply(stream.toByteArray())
                    } catch (e: Exception) {
                        if (PluginSettings.showLog) {
                            e.printStackTrace()
                        }
                        messageReply.reply(null)
                    } finally {
                        // The stream is closed on both the success and the failure path.
                        stream.close()
                    }
                }
            }
            13 -> {
                val callback = target as ResultCallback?
                if (callback != null) {
                    callback.success(argument as Serializable?)
                }
            }
            14 -> {
                // The reading's value is inserted at index 0 of the wrapped list in place, so it
                // comes before the entries already there when the list is replied.
                val reading = (argument as Reading).value
                val wrapper = target as WrappedReply
                val message = wrapper.wrapped as ArrayList<Any?>
                message.add(0, reading)
                (wrapper.reply as Dispatcher).reply(message)
            }
            15 -> {
                val camera = (target as io.flutter.plugins.camera.c_2).c as io.flutter.plugins.camera.h_2
                val methodChannel = camera.h
                val resolution = argument as ResolutionInfo
                val previewWidth = resolution.previewSize.width
                val previewHeight = resolution.previewSize.height
                val exposureMode = (camera.a.a.get("EXPOSURE_LOCK") as ExposureLockFeature).mode
                val focusMode = (camera.a.a.get("AUTO_FOCUS") as AutoFocusFeature).mode
                val maxRegionsAE = (camera.a.b().a.b as CameraCharacteristics).get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE)
                // A region count that is null or 0 marks that metering mode as unsupported.
                // Example: CONTROL_MAX_REGIONS_AF of 1 gives supportsAF true, and null gives
                // false.
                val supportsAE = maxRegionsAE != null && maxRegionsAE > 0
                val maxRegionsAF = (camera.a.c().a.b as CameraCharacteristics).get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF)
                val supportsAF = maxRegionsAF != null && maxRegionsAF > 0
                // The metering update is posted to the channel's handler rather than run here, so
                // it executes on that handler's thread.
                val meteringRunnable = MeteringRunnable(methodChannel, previewWidth, previewHeight, supportsAE, supportsAF, exposureMode, focusMode)
                (methodChannel.handler as Handler).post(meteringRunnable)
            }
            16 -> {
                val eventMessenger = target as EventMessenger
                val orientationPigeon: io.flutter.plugins.camera.A_2
                // Any orientation outside the four listed cases maps to PORTRAIT_UP.
                when (argument as DeviceOrientation) {
                    DeviceOrientation.PORTRAIT_UP -> orientationPigeon = io.flutter.plugins.camera.A_2.PORTRAIT_UP
                    DeviceOrientation.PORTRAIT_DOWN -> orientationPigeon = io.flutter.plugins.camera.A_2.PORTRAIT_DOWN
                    DeviceOrientation.LANDSCAPE_LEFT -> orientationPigeon = io.flutter.plugins.camera.A_2.LANDSCAPE_LEFT
                    DeviceOrientation.LANDSCAPE_RIGHT -> orientationPigeon = io.flutter.plugins.camera.A_2.LANDSCAPE_RIGHT
                    else -> orientationPigeon = io.flutter.plugins.camera.A_2.PORTRAIT_UP
                }
                // A new reply holder and message channel are built on each call, and the
                // orientation is sent as a one-element list.
                val reply = CallbackHolder()
                val globalApi = eventMessenger.globalApi as GlobalEventApi
                val codec = w_2.d
                val messenger = globalApi.messenger as EngineMessenger
                val channel = MessageChannel(messenger, "dev.flutter.pigeon.camera_android.CameraGlobalEventApi.deviceOrientationChanged", codec, null)
                val list = Collections.singletonList(orientationPigeon)
                channel.send(ArrayList(list), ReplyHandler(reply, "dev.flutter.pigeon.camera_android.CameraGlobalEventApi.deviceOrientationChanged", 5))
            }
            17 -> {
                val genericPigeon = target as io.flutter.plugins.camera.u_2
                val data = argument as String?
                val message = genericPigeon.b
                // The data is inserted at the front of the existing list in place before the list
                // is handed on.
                message.add(0, data)
                genericPigeon.c.g(message)
            }
            18 -> {
                val reply = CallbackHolder()
                val eventApi = (target as EventMessenger).eventApi as PigeonError
                // The channel name is the fixed error prefix plus channelSuffix. A null suffix is
                // concatenated as the text "null".
                val channelName = "dev.flutter.pigeon.camera_android.CameraEventApi.error" + (eventApi.channelSuffix as String?)
                val codec = w_2.d
                val messenger = eventApi.messenger as EngineMessenger
                val channel = MessageChannel(messenger, channelName, codec, null)
                val list = Collections.singletonList(argument as String?)
                channel.send(ArrayList(list), ReplyHandler(reply, channelName, 2))
            }
            19 -> {
                val processor = target as WorkProcessor
                val workId = argument as WorkId?
                synchronized(processor.lock) {
                    for (listener in processor.listeners as ArrayList<ExecutionListener>) {
                        listener.onExecuted(workId, false)
                    }
                }
            }
            20 -> {
                val worker = target as WorkerWrapper
                val future = argument as SettableFuture?
                if (worker.workFuture.value is Cancellation) {
                    future!!.cancel(true)
                }
            }
            21 -> {
                val workLauncher = target as WorkLauncher
                val token = argument as StartStopToken
                (workLauncher.processor as WorkProcessor).stopWork(token, 3)
            }
            22 -> {
                val camera = target as CameraControl
                // submitUpdate runs first to get an id. A future built from UpdateResolver for
                // that id then has its outcome propagated to the completer passed as argument.
                val updateId = camera.submitUpdate()
                FutureChains.propagate(true, TaskScope.future(UpdateResolver(camera, updateId)), argument as Completer?, DirectExecutors.direct())
            }
            23 -> {
                val request = argument as PigeonError?
                (target as androidx.camera.core.impl.h_2).b(request)
            }
            24 -> {
                val config = argument as CaptureRequestConfig?
                (target as androidx.camera.core.impl.h_2).c(config)
            }
            25 -> {
                val cameraTracking = target as CaptureResultListeners
                // Listeners that return true are collected first and removed after the loop,
                // because removing from the HashSet while iterating it would throw
                // ConcurrentModificationException.
                val copy = HashSet<CaptureResultListener>()
                val trackers = cameraTracking.listeners as HashSet<CaptureResultListener>
                for (tracker in trackers) {
                    if (tracker.onCaptureResult(argument as TotalCaptureResult?)) {
                        copy.add(tracker)
                    }
                }
                if (!copy.isEmpty()) {
                    trackers.removeAll(copy)
                }
            }
            26 -> {
                (target as Surface).release()
                (argument as SurfaceTexture).release()
            }
            27 -> {
                val camera = target as CameraImpl
                val useCaseId = argument as String?
                camera.debugLog("Use case " + useCaseId + " INACTIVE", null)
                val useCaseStates = camera.attachState.useCaseStates as LinkedHashMap<Any?, Any?>
                // An unknown id skips this block, but the session config is still updated. A known
                // entry is kept while its c field stays true, even after d is cleared.
                if (useCaseStates.containsKey(useCaseId)) {
                    val useCaseState = useCaseStates.get(useCaseId) as androidx.camera.core.impl.d0_2
                    useCaseState.d = false
                    if (!useCaseState.c) {
                        useCaseStates.remove(useCaseId)
                    }
                }
                camera.updateCaptureSessionConfig()
            }
            28 -> {
                // Only the exception's message is forwarded, with a prefix, and the details are
                // null.
                val message = "Caught IllegalStateException: " + (argument as IllegalStateException).message
                (target as ErrorReporter).error("IllegalStateException", message, null)
            }
            else -> {
                // Every selector without its own branch lands here, so an unexpected kind is cast
                // as a listener list. tracker.currentState is read again for each listener.
                val listenersList = target as List<ConstraintListener>
                val tracker = argument as ConstraintTracker
                for (listener in listenersList) {
                    listener.onConstraintChanged(tracker.currentState)
                }
            }
        }
    }
}
