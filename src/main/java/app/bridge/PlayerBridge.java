/*
 * Adapts one wrapped object to many callback and accessor interfaces: each method casts target to
 * the type it needs, then delegates to it or reads its fields. Most player callbacks reach the
 * PlayerEngine's listener only after the engine's eventFilter accepts a per-event code, and some
 * update engine state first. Scan accessors turn a ScanRecord's entries into result objects. Other
 * groups read bytes from an InputStream, fill and serialize a Properties store, parse MP4-embedded
 * WebVTT through a ByteReader, measure views of a ListLayoutManager and index schema migrations.
 * Where one method serves several roles, kind picks the branch, so each bridge must only receive
 * the calls that match its target's type.
 */
package app.bridge;

import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import barcode.ScanSource;

import binding.ListenerBinding;

import callbacks.Callback;

import capabilities.SupportFlags;

import capture.PendingRequest;

import check.StateChecks;

import checks.Params;

import com.alipay.sdk.app.AuthTask;
import com.tencent.thumbplayer.tcmedia.api.TPAudioFrameBuffer;
import com.tencent.thumbplayer.tcmedia.api.TPPostProcessFrameBuffer;
import com.tencent.thumbplayer.tcmedia.api.TPSubtitleData;
import com.tencent.thumbplayer.tcmedia.api.TPVideoFrameBuffer;
import com.tencent.thumbplayer.tcmedia.utils.TPLogUtil;

import concurrent.CompleterAttacher;
import concurrent.Completer;

import core.ClosableResource;
import core.CollectionChecks;
import core.RequestProcessor;

import dash.SegmentTable;

import encoding.DataWriter;
import encoding.WriteOptions;

import engine.PlayerEngine;

import format.MimeCheck;
import format.TrackFormat;

import futures.ListFuture;
import futures.ResultCallback;

import holders.CallbackHolder;

import hooks.LifecycleHook;

import imageheader.ByteSource;
import imageheader.EndOfStreamException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import layout.BoundsCallback;
import layout.ItemLayoutParams;
import layout.ListLayoutManager;

import listener.PlaybackProgress;
import listener.PlayerListener;

import loader.DataLoader;
import loader.LoaderFactory;
import loader.LoaderRegistry;
import loader.ResourceLoader;

import loading.ChunkLoad;
import loading.LoadTask;

import media.ByteReader;
import media.Checks;
import media.Platform;
import media.Sink;

import migration.SchemaMigration;

import network.NetworkCredentials;

import org.json.JSONException;
import org.json.JSONObject;

import playback.PlaybackHook;
import playback.PlaybackSession;

import player.OnAudioFrameListener;
import player.OnAudioProcessListener;
import player.OnCompletionListener;
import player.OnInfoListener;
import player.OnPlayProgressListener;
import player.OnPreparedListener;
import player.OnSeekCompleteListener;
import player.OnSubtitleDataListener;
import player.OnVideoFrameListener;
import player.OnVideoProcessListener;
import player.OnVideoSizeChangedListener;

import records.LicenseRecord;
import records.SourceRecord;

import retry.RetryDecision;

import scan.ContactEntry;
import scan.EventEntry;
import scan.GeoEntry;
import scan.LicenseEntry;
import scan.LinkEntry;
import scan.LocationEntry;
import scan.MailEntry;
import scan.NameEntry;
import scan.NetworkEntry;
import scan.NumberEntry;
import scan.ScanRecord;
import scan.TextEntry;
import scan.TimeEntry;

import scanresult.Coordinates;
import scanresult.Mail;
import scanresult.PhoneNumber;
import scanresult.PostalAddress;

import segment.SegmentUri;
import segment.UriEntry;

import subtitle.CueParser;
import subtitle.ParseOptions;
import subtitle.TimedCues;

import support.IdStore;

import tasks.Action;

import text.CueBuilder;
import text.TextCue;

import timesync.TimeSync;

import upstream.LoadCallback;
import upstream.LoadRunner;
import upstream.LoadableTask;

import values.ScanDetail;

import webvtt.CueInfo;
import webvtt.CueParsing;

/**
 * Multi-purpose adapter: {@code kind} selects the behaviour and {@code target} holds the wrapped object for that kind.
 */
public final class PlayerBridge implements Action, ResultCallback, ListenerBinding, CompleterAttacher, LifecycleHook, CueParser, PlaybackHook, LoaderFactory, DataWriter, ByteSource, ScanSource, SegmentTable, LoadCallback, BoundsCallback, OnPreparedListener, OnCompletionListener, OnSeekCompleteListener, OnVideoSizeChangedListener, OnPlayProgressListener, OnInfoListener, OnVideoFrameListener, OnAudioFrameListener, OnSubtitleDataListener, OnVideoProcessListener, OnAudioProcessListener {
    public static volatile PlayerBridge instance;
    /**
     * Read by the switch statements in run, setListener, clear, onSuccess, onFailure, toString and
     * the int constructor; every other method ignores it and relies only on the runtime type of
     * target.
     */
    public final int kind;
    /**
     * The wrapped object; each method casts it to the type it expects, so calling a method on a
     * bridge built around another type fails with ClassCastException. It is not final because
     * setListener and clear replace it when kind is 4.
     */
    public Object target;

    /**
     * Stores both values as given, with no check that target has the type the kind's methods will
     * cast it to.
     */
    public PlayerBridge(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public LicenseRecord getDriverLicense()
    {
        // Copies every field of the license entry into a new LicenseRecord in one constructor
        // call; a scan without a license entry gives null.
        LicenseEntry license = ((ScanRecord) target).license;
        if (license != null)
        {
            return new LicenseRecord(license.documentType, license.firstName, license.middleName, license.lastName, license.gender, license.street, license.city, license.state, license.zip, license.birthDate, license.issueDate, license.expiryDate, license.licenseNumber, license.country);
        } else
        {
            return null;
        }
    }

    @Override
    public boolean isSeekable()
    {
        return true;
    }

    @Override
    public Point[] getCornerPoints()
    {
        // Hands back the record's own array, not a copy, so changes made by the caller also show
        // in the record and in getBoundingBox.
        return ((ScanRecord) target).corners;
    }

    @Override
    public void onVideoFrame(TPVideoFrameBuffer p1)
    {
        PlayerEngine engine = (PlayerEngine) (target);
        // Filter code 7 gates this call, onSubtitle, onAudioFrame and both frame processors; when
        // it is rejected the frame is simply not delivered.
        if (engine.eventFilter.accepts(7))
        {
            engine.listener.onVideoFrame(p1);
        }
    }

    @Override
    public long getSeekPosition(long duration, long position)
    {
        return 0L;
    }

    /**
     * Parses MP4-embedded WebVTT from p1[p2, p2 + p3) and hands every cue to output as one
     * TimedCues. Each top-level box is a 4-byte size that counts its own 8-byte header, then a
     * 4-byte type. Only cue boxes yield cues; any other box is skipped whole.
     */
    @Override
    public void parseWebvtt(byte[] p1, int p2, int p3, ParseOptions options, Sink output)
    {
        ByteReader reader = (ByteReader) (target);
        // The slice ends at p2 + p3, and that end is handed to reset together with p1. setPosition
        // then moves to p2, where the first box header starts, so bytesLeft drives the loop over
        // this slice.
        int i = p2 + p3;
        reader.reset(i, p1);
        reader.setPosition(p2);
        ArrayList list = new ArrayList<>();
        CharSequence charSequence;
        CueBuilder cueBuilder;
        TextCue cue;
        while (reader.bytesLeft() > 0)
        {
            // Each box needs its 4-byte size and 4-byte type. For example, a cue box of size 24
            // leaves 16 bytes for its child boxes once the header is read.
            Checks.require("Incomplete Mp4Webvtt Top Level box header found.", reader.bytesLeft() >= 8);
            int f = reader.readInt();
            // 'vttc' cue box
            if (reader.readInt() == 1987343459)
            {
                // i7 counts the unread child bytes of this cue box. Each child consumes its 8-byte
                // header plus k - 8 bytes of body, so a child of size 20 takes 20 off i7.
                int i7 = f - 8;
                cueBuilder = null;
                charSequence = null;
                while (i7 > 0)
                {
                    Checks.require("Incomplete vtt cue box header found.", i7 >= 8);
                    int k = reader.readInt();
                    int j = reader.readInt();
                    i7 -= 8;
                    int l = k - 8;
                    // The child body is decoded as UTF-8 straight from the backing array at the
                    // current position and then skipped. This leaves the reader just past the
                    // child whatever its type, and unknown child types are passed over the same
                    // way.
                    byte [] data = reader.data;
                    int position = reader.position;
                    String str = new String(data, position, l, StandardCharsets.UTF_8);
                    reader.skipBytes(l);
                    i7 -= l;
                    // 'sttg' settings box
                    if (j == 1937011815)
                    {
                        CueInfo cueInfo = new CueInfo();
                        CueParsing.parseSettings(str, cueInfo);
                        // If a cue box holds more than one settings box, the last one decides the
                        // builder.
                        cueBuilder = cueInfo.toBuilder();
                    // 'payl' payload box
                    } else if (j == 1885436268)
                    {
                        // The payload is trimmed before cue-text parsing, and an empty styles list
                        // is passed.
                        charSequence = CueParsing.parseText(null, str.trim(), Collections.emptyList());
                    }
                }
                // A cue box without a payload child still produces a cue, with empty text.
                if (charSequence == null)
                {
                    charSequence = "";
                }
                if (cueBuilder != null)
                {
                    cueBuilder.text = charSequence;
                    cue = cueBuilder.build();
                } else
                {
                    // Without a settings box, the cue takes the defaults of a fresh CueInfo, with
                    // only the text set.
                    CueInfo fallbackInfo = new CueInfo();
                    fallbackInfo.text = charSequence;
                    cue = fallbackInfo.toBuilder().build();
                }
                list.add(cue);
            } else
            {
                // Any other box is skipped by its size minus the 8 header bytes already consumed.
                reader.skipBytes(f - 8);
            }
        }
        // All cues go out together in one TimedCues. Both timing arguments are Long.MIN_VALUE + 1
        // and are not taken from the boxes.
        output.accept(new TimedCues(list, -9223372036854775807L, -9223372036854775807L));
    }

    @Override
    public TPPostProcessFrameBuffer processFrame(TPPostProcessFrameBuffer p1)
    {
        PlayerEngine engine = (PlayerEngine) (target);
        // When the filter rejects code 7, the caller gets null instead of a frame. Otherwise the
        // listener's video processor produces the returned buffer.
        if (!engine.eventFilter.accepts(7))
        {
            return null;
        }
        return engine.listener.videoProcessor.processFrame(p1);
    }

    @Override
    public TPPostProcessFrameBuffer processFrameExt(TPPostProcessFrameBuffer p1)
    {
        // Same gate as processFrame, but the frame goes to the listener's audio processor.
        var engine = (PlayerEngine) (target);
        if (!engine.eventFilter.accepts(7))
        {
            return null;
        } else {
        	return engine.listener.audioProcessor.processFrameExt(p1);
        }
    }

    @Override
    public long getPlaybackRate2(long p1)
    {
        return 0;
    }

    @Override
    public long getDelayUs2(long p1, long p2)
    {
        return 0;
    }

    @Override
    public String getDisplayValue()
    {
        return ((ScanRecord) target).displayValue;
    }

    @Override
    public int getValueType()
    {
        return ((ScanRecord) target).valueType;
    }

    @Override
    public Rect getBoundingBox()
    {
        // Returns the axis-aligned box around all corners, built from the minimum and maximum x
        // and y. For example, corners (2,5), (9,1) and (4,7) give Rect(2, 1, 9, 7). A record
        // without a corners array gives null.
        Point[] points = ((ScanRecord) target).corners;
        Rect rect;
        if (points != null)
        {
            int minX = Integer.MAX_VALUE;
            int maxX = Integer.MIN_VALUE;
            int minY = Integer.MAX_VALUE;
            int maxY = Integer.MIN_VALUE;
            for (int i = 0; i < points.length; i++)
            {
                Point point = points[i];
                int x = point.x;
                minX = Math.min(minX, x);
                maxX = Math.max(maxX, x);
                int y = point.y;
                minY = Math.min(minY, y);
                maxY = Math.max(maxY, y);
            }
            rect = new Rect(minX, minY, maxX, maxY);
        }
        else
        {
            rect = null;
        }
        return rect;
    }

    @Override
    public int getFormat()
    {
        return ((ScanRecord) target).format;
    }

    @Override
    public String getRawValue()
    {
        return ((ScanRecord) target).rawValue;
    }

    @Override
    public void onVideoSizeChanged(int p1, int p2, long p3)
    {
        PlayerEngine engine = (PlayerEngine) (target);
        // Width, height and the third value are forwarded unchanged, but only under filter code 4.
        if (engine.eventFilter.accepts(4))
        {
            engine.listener.onVideoSizeChanged(p1, p2, p3);
        }
    }

    /**
     * p1 is ignored; every position maps to the same SegmentUri held in target.
     */
    @Override
    public SegmentUri getFrame(long p1)
    {
        return (SegmentUri) target;
    }

    @Override
    public int getChildCount()
    {
        return ((ListLayoutManager) target).paddingLeft();
    }

    /**
     * Stores the number as its decimal text, for example 42L becomes "42", so it sits alongside
     * the string values written by putString and putInt.
     */
    public void putLong(String p1, long p2)
    {
        ((Properties) (target)).put(p1, String.valueOf(p2));
    }

    @Override
    public void onSubtitle(TPSubtitleData p1)
    {
        PlayerEngine engine = (PlayerEngine) (target);
        if (engine.eventFilter.accepts(7))
        {
            engine.listener.onSubtitle(p1);
        }
    }

    @Override
    public Mail getEmail()
    {
        // Builds a Mail from the scan's mail entry in the order type, address, subject, body; a
        // scan without a mail entry gives null.
        MailEntry mail = ((ScanRecord) target).mail;
        if (mail == null)
        {
            return null;
        }
        return new Mail(mail.type, mail.address, mail.subject, mail.body);
    }

    @Override
    public void onPositionChanged(long duration, long position)
    {
        PlayerEngine engine = (PlayerEngine) (target);
        // Under code 6, the engine's progress holder is updated before the listener is called. A
        // listener that reads engine.progress therefore already sees the new position and
        // duration.
        if (engine.eventFilter.accepts(6))
        {
            PlaybackProgress progress = engine.progress;
            progress.position = position;
            progress.duration = duration;
            engine.listener.onPositionChanged(duration, position);
        }
    }

    @Override
    public Coordinates getGeoPoint()
    {
        GeoEntry geo = ((ScanRecord) target).geo;
        if (geo != null)
        {
            return new Coordinates(geo.lat, geo.lng);
        }
        return null;
    }

    @Override
    public String setFuture(Completer completer)
    {
        // The completer can be attached once. A second call fails the state check because
        // completer is no longer null. The returned label embeds this bridge's toString text.
        ListFuture sf = (ListFuture) (target);
        StateChecks.ensure("The result can only set once!", sf.completer == null);
        sf.completer = completer;
        return "ListFuture[" + this + "]";
    }

    @Override
    public void onLoadCanceled(LoadableTask p1, long p2, long p3, boolean p4)
    {
        var td = (ChunkLoad) p1;
    }

    @Override
    public DataLoader createDataSource(LoaderRegistry p1)
    {
        // Asks the registry for a loader from Uri to AssetFileDescriptor and pairs it with the
        // Resources held in target in a new ResourceLoader.
        DataLoader za = p1.build(Uri.class, AssetFileDescriptor.class);
        return new ResourceLoader((Resources) (target), za);
    }

    @Override
    public int getReplacementMode()
    {
        return 2;
    }

    @Override
    public short readByte() throws IOException
    {
        // InputStream.read gives 0..255 or -1. The -1 at end of stream becomes
        // EndOfStreamException, so a returned value is always a real byte.
        int read = ((InputStream) (target)).read();
        if (read == -1)
        {
            throw new EndOfStreamException();
        }
        return (short) read;
    }

    @Override
    public long getDelayUs(long p1, long p2)
    {
        return 1;
    }

    @Override
    public void run()
    {
        // Kind 7 passes target to a static method of its own class. Every other kind treats target
        // as a PlayerEngine.
        switch (kind)
        {
            case 7:
                AuthTask.a((AuthTask) (target));
                return;
            default:
                PlayerEngine engine = (PlayerEngine) (target);
                PlayerListener listener = engine.listener;
                if (listener != null)
                {
                    // The listener hears code 152 with the current index before anything else,
                    // whether or not the engine loops.
                    listener.onDecoderOutput(152, engine.currentIndex, 0L, null);
                }
                // Re-read after the first notification. current is used for the null checks below,
                // while the queued seek goes through engine.listener directly.
                PlayerListener current = engine.listener;
                // When looping, the engine restarts. If a seek is pending and seekQueue is not
                // empty, its head is polled and sent as code 3. The pending flag is cleared even
                // when the polled value was null.
                if (engine.looping)
                {
                    engine.restart();
                    if (engine.seekPending && current != null && !CollectionChecks.isEmpty(engine.seekQueue))
                    {
                        Long l = (Long) engine.seekQueue.poll();
                        if (l != null)
                        {
                            long longValue = l.longValue();
                            engine.listener.onDecoderOutput(3, longValue, 0L, null);
                        }
                        engine.seekPending = false;
                    }
                }
                else if (engine.eventFilter.accepts(1))
                {
                    // When not looping and code 1 is accepted, these steps run in order: state
                    // changes to 4, the listener's run is called, then afterPrepared.
                    engine.state.changeState(4);
                    if (current != null)
                    {
                        current.run();
                    }
                    engine.afterPrepared();
                }
                return;
        }
    }

    @Override
    public ScanDetail getContactInfo()
    {
        // Builds a contact ScanDetail, or returns null when the scan has no contact. Null slots in
        // the phone, email and address arrays are skipped, and a missing array gives an empty
        // list.
        ContactEntry contact = ((ScanRecord) target).contact;
        ScanDetail personName;

        if (contact != null)
        {
            NameEntry nameEntry = contact.name;
            if (nameEntry != null)
            {
                String last = nameEntry.last;
                String suffix = nameEntry.suffix;
                String formattedName = nameEntry.formattedName;
                String pronunciation = nameEntry.pronunciation;
                String prefix = nameEntry.prefix;
                String first = nameEntry.first;
                String middle = nameEntry.middle;
                // The constructor order differs from the field reads: formatted name and
                // pronunciation come first, then prefix, first, middle, last and suffix.
                personName = new ScanDetail(formattedName, pronunciation, prefix, first, middle, last, suffix);
            } else
            {
                personName = null;
            }
            ArrayList phones = new ArrayList<>();
            NumberEntry[] numberEntries = contact.phones;
            if (numberEntries != null)
            {
                for (int i = 0; i < numberEntries.length; i++)
                {
                    var numberEntry = numberEntries[i];
                    if (numberEntry != null)
                    {
                        String number = numberEntry.number;
                        int type = numberEntry.type;
                        phones.add(new PhoneNumber(number, type));
                    }
                }
            }
            ArrayList emails = new ArrayList<>();
            MailEntry[] mailEntries = contact.emails;
            if (mailEntries != null)
            {
                for (int i = 0; i < mailEntries.length; i++)
                {
                    var mailEntry = mailEntries[i];
                    if (mailEntry != null)
                    {
                        String subject = mailEntry.subject;
                        String body = mailEntry.body;
                        int type = mailEntry.type;
                        String address = mailEntry.address;
                        emails.add(new Mail(type, address, subject, body));
                    }
                }
            }
            String[] strings = contact.urls;
            // Arrays.asList gives a fixed-size list backed by the record's own array, so adding to
            // it throws and changes to the array show through it.
            List<String> urls = strings != null ? Arrays.asList(strings) : new ArrayList<>();
            ArrayList addresses = new ArrayList<>();
            LocationEntry[] locationEntries = contact.addresses;
            if (locationEntries != null)
            {
                for (int i = 0; i < locationEntries.length; i++)
                {
                    LocationEntry locationEntry = locationEntries[i];
                    if (locationEntry != null)
                    {
                        int type = locationEntry.type;
                        String[] lines = locationEntry.lines;
                        addresses.add(new PostalAddress(type, lines));
                    }
                }
            }
            String organization = contact.organization;
            String title = contact.title;
            return new ScanDetail(personName, organization, title, phones, emails, urls, addresses);
        } else
        {
            return null;
        }
    }

    @Override
    public long getOffset()
    {
        return 0;
    }

    @Override
    public void onLoadCompleted(LoadableTask p1, long p2, long p3)
    {
        var td = (ChunkLoad) p1;
    }

    @Override
    public long clampPosition(long p1, long p2)
    {
        return p2;
    }

    @Override
    public long getTimeUs(long p1, long p2)
    {
        return -9223372036854775807L;
    }

    public void putString(String key, String value)
    {
        // A null key is dropped. A null or empty value, which TextUtils.isEmpty treats alike, is
        // stored as the empty string, because Properties, a Hashtable, rejects null values. The
        // key therefore still appears.
        if (key != null)
        {
            if (!TextUtils.isEmpty(value))
            {
                ((Properties) (target)).put(key, value);
            }
            else
            {
                ((Properties) (target)).put(key, "");
            }
        }
    }

    @Override
    public void onAudioFrame(TPAudioFrameBuffer p1)
    {
        PlayerEngine engine = (PlayerEngine) (target);
        if (engine.eventFilter.accepts(7))
        {
            engine.listener.onAudioFrame(p1);
        }
    }

    @Override
    public long getPlaybackRate(long p1)
    {
        return 1;
    }

    @Override
    public void setListener(Object context, Callback callback)
    {
        // Kind 4 keeps the callback itself as target. Other kinds store it in the CallbackHolder
        // held in target.
        switch (kind)
        {
            case 4:
                target = callback;
                return;
            default:
                CallbackHolder fb = (CallbackHolder) target;
                fb.callback = callback;
                return;
        }
    }

    @Override
    public void onDecoderOutput(int what, long p2, long p3, Object p4)
    {
        PlayerEngine engine = (PlayerEngine) (target);
        // Filter code 3 gates decoder output; what, both longs and the object are forwarded
        // untouched.
        if (engine.eventFilter.accepts(3))
        {
            engine.listener.onDecoderOutput(what, p2, p3, p4);
        }
    }

    @Override
    public void clear()
    {
        // Mirrors setListener. Kind 4 drops target entirely, while other kinds only empty the
        // holder's callback field.
        switch (kind)
        {
            case 4:
                target = null;
                return;
            default:
                CallbackHolder fb = (CallbackHolder) target;
                fb.callback = null;
                return;
        }
    }

    public void refreshPcr()
    {
        PlaybackSession session = (PlaybackSession) (target);
        long f;
        synchronized (TimeSync.lock)
        {
            // The ready flag and offset are read under the same lock, so they form a consistent
            // pair. Before sync is ready, the session gets Long.MIN_VALUE + 1. The value is stored
            // before refresh(true), so the refresh sees it.
            f = TimeSync.ready ? TimeSync.offset : -9223372036854775807L;
        }
        session.pcrTime = f;
        session.refresh(true);
    }

    @Override
    public RetryDecision shouldRetry(LoadableTask p1, long p2, long p3, IOException p4, int p5)
    {
        // Whatever the task, error or attempt count, the decision returned is LoadRunner.noRetry.
        ChunkLoad x = (ChunkLoad) p1;
        var task = (LoadTask) target;
        if (!task.released)
        {
            SourceRecord request = task.source;
        }
        return LoadRunner.noRetry;
    }

    @Override
    public void onCompleted()
    {
        PlayerEngine engine = (PlayerEngine) (target);
        if (engine.eventFilter.accepts(2))
        {
            // At the last index or past it, state changes to 7 and the listener hears completion.
            // Otherwise the next item starts at position 0. For example, with three items,
            // finishing index 1 plays index 2, and finishing index 2 completes. An IOException
            // from playAt is only logged.
            if (engine.currentIndex >= ((List) engine.playlist).size() - 1)
            {
                engine.state.changeState(7);
                engine.listener.onCompleted();
            }
            else
            {
                try
                {
                    engine.playAt(engine.currentIndex + 1, 0L);
                }
                catch (IOException e)
                {
                    String s = "handleOnComplete:" + e.toString();
                    engine.logger.error(s);
                }
            }
        }
    }

    @Override
    public void onSuccess(Object v)
    {
        switch (kind)
        {
            case 2:
                Void v1 = (Void) v;
                return;
            default:
                List list = (List) v;
                Object lock;
                RequestProcessor processor;
                PendingRequest request;
                // The busy flag is set and the pending request taken under the processor's lock. A
                // processor that is already closed returns here, before anything is submitted.
                lock = ((RequestProcessor) (target)).lock;
                synchronized (lock)
                {
                    processor = (RequestProcessor) (target);
                    if (processor.closed)
                    {
                        return;
                    }
                    processor.busy = true;
                    request = processor.pending;
                }
                // The lock is not held while submitting. A submit exception marks the pending
                // request failed under the lock instead of propagating, and the code below still
                // runs.
                try
                {
                    processor.submitter.submit(request);
                }
                catch (Exception e)
                {
                    synchronized (((RequestProcessor) (target)).lock)
                    {
                        ((RequestProcessor) (target)).pending.fail();
                    }
                }
                RequestProcessor finished;
                synchronized (((RequestProcessor) (target)).lock)
                {
                    finished = (RequestProcessor) (target);
                    finished.busy = false;
                }
                // busy is cleared under the lock before drain, and drain runs outside it.
                finished.drain();
                return;
        }
    }

    @Override
    public void onFailure(Throwable p1)
    {
        // Kind 2 closes the wrapped resource on failure; any other kind ignores the error.
        switch (kind)
        {
            case 2:
                ((ClosableResource) (target)).close();
                return;
            default:
                return;
        }
    }

    @Override
    public byte[] getRawBytes()
    {
        return ((ScanRecord) target).rawBytes;
    }

    @Override
    public ScanDetail getCalendarEvent()
    {
        EventEntry event = ((ScanRecord) target).event;
        PlayerBridge end = null;
        if (event != null)
        {
            // Start and end raw strings are wrapped in new bridges of kind 15 rather than parsed;
            // a missing time stays null in the ScanDetail.
            TimeEntry startEntry = event.start;
            PlayerBridge start = null;
            if (startEntry != null)
            {
                String startValue = startEntry.rawValue;
                start = new PlayerBridge(startValue, 15);
            }
            TimeEntry endEntry = event.end;
            if (endEntry != null)
            {
                String endValue = endEntry.rawValue;
                end = new PlayerBridge(endValue, 15);
            }
            String organizer = event.organizer;
            String status = event.status;
            String summary = event.summary;
            String description = event.description;
            String location = event.location;
            return new ScanDetail(summary, description, location, organizer, status, start, end);
        }
        return null;
    }

    @Override
    public android.support.v4.media.session.p_2 getSms()
    {
        TextEntry entry = ((ScanRecord) target).text;
        if (entry != null)
        {
            return new android.support.v4.media.session.p_2(entry.message, 6, entry.phoneNumber);
        }
        return null;
    }

    @Override
    public NetworkCredentials getWifi()
    {
        NetworkEntry network = ((ScanRecord) target).network;
        if (network != null)
        {
            return new NetworkCredentials(network.ssid, network.password, network.encryptionType, 7);
        }
        return null;
    }

    @Override
    public PhoneNumber getPhone()
    {
        NumberEntry number = ((ScanRecord) target).number;
        if (number != null)
        {
            return new PhoneNumber(number.number, number.type);
        }
        return null;
    }

    @Override
    public UriEntry getUrl()
    {
        LinkEntry link = ((ScanRecord) target).link;
        if (link != null)
        {
            return new UriEntry(link.title, link.url, 1);
        }
        return null;
    }

    @Override
    public View getView(int p1)
    {
        return ((ListLayoutManager) target).childAt(p1);
    }

    @Override
    public int getViewLeft(View p1)
    {
        // The left edge includes the item's decoration inset and left margin. For example, left
        // 50, inset 4 and margin 6 give 40.
        return p1.getLeft() - ((ItemLayoutParams) p1.getLayoutParams()).insets.left - ((ItemLayoutParams) p1.getLayoutParams()).leftMargin;
    }

    @Override
    public int getViewRight(View p1)
    {
        // The right edge includes the right inset and margin. For example, right 200, inset 4 and
        // margin 6 give 210.
        return p1.getRight() + ((ItemLayoutParams) p1.getLayoutParams()).insets.right + ((ItemLayoutParams) p1.getLayoutParams()).rightMargin;
    }

    @Override
    public boolean writeStreamToFile(Object p1, File p2, WriteOptions options)
    {
        boolean written = false;
        OutputStream outputStream = null;
        InputStream is = (InputStream) p1;
        BufferPool arrayPool = (BufferPool) (target);
        // A 64 KiB buffer is borrowed from the pool and returned in finally, whether or not the
        // copy succeeds. The input stream p1 is read to its end but not closed here.
        byte[] buffer = (byte[]) arrayPool.get(byte[].class, 65536);
        try
        {
            outputStream = new FileOutputStream(p2);
            int read;
            while ((read = is.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            outputStream.close();
            written = true;
        } catch (IOException ex) {
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", ex);
            }
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
            // true is returned only after the whole stream is copied and the file closed. An
            // IOException is logged at debug level and leaves the result false.
            arrayPool.put(buffer);
        }
        return written;
    }

    @Override
    public int available()
    {
        ListLayoutManager layoutManager = (ListLayoutManager) (target);
        return layoutManager.width - layoutManager.paddingRight();
    }

    @Override
    public int read(byte[] p1, int p2) throws IOException
    {
        int i = 0;
        int read = 0;
        // A single InputStream.read may return fewer bytes than asked, so the loop keeps filling
        // p1 from index i until p2 bytes arrive or the stream ends.
        for (;i < p2;)
        {
            read = ((InputStream) (target)).read(p1, i, p2 - i);
            if (read == -1)
            {
                break;
            }
            i += read;
        }
        // The end of stream is an error only when nothing was read. For example, asking for 10
        // with 4 bytes left returns 4, and the next call throws.
        if (i == 0 && read == -1)
        {
            throw new EndOfStreamException();
        }
        return i;
    }

    @Override
    public void onEnd()
    {
        // Under code 5, an engine in state 7 is restarted before the listener hears onEnd.
        PlayerEngine engine = (PlayerEngine) (target);
        if (engine.eventFilter.accepts(5))
        {
            if (engine.state.is(7))
            {
                engine.restart();
            }
            engine.listener.onEnd();
        }
    }

    @Override
    public long skip(long p1) throws IOException
    {
        // A negative count skips nothing.
        if (p1 < 0L)
        {
            return 0L;
        }
        long l = p1;
        var is = (InputStream) target;
        for (; l > 0L;)
        {
            // InputStream.skip may skip nothing without being at the end. In that case one byte is
            // read instead, so the loop either advances or finds the end.
            long skip = is.skip(l);
            if (skip > 0L)
            {
                l -= skip;
                continue;
            }
            // The result counts bytes actually skipped. For example, asking for 100 with 30 left
            // returns 30.
            if (is.read() == -1)
            {
                break;
            }
            l--;
        }
        return p1 - l;
    }

    @Override
    public int readUnsignedShort() throws IOException
    {
        // Big-endian: the first byte is the high byte, and Java evaluates the left read first. For
        // example, 0x12 then 0x34 give 0x1234.
        return (readByte() << 8) | readByte();
    }

    public void putInt(String p1, int p2)
    {
        ((Properties) (target)).put(p1, String.valueOf(p2));
    }

    public int getImageFormat(TrackFormat format)
    {
        // A missing or non-image MIME type gets create(0, 0, 0, 0).
        String mimeType = format.mimeType;
        if (mimeType == null || !MimeCheck.isImage(mimeType))
        {
            return SupportFlags.create(0, 0, 0, 0);
        }
        int sdkInt = Platform.sdkInt;
        int colorTransfer = 0;
        // BMP, JPEG, PNG and WebP always get the marker. AVIF gets it from SDK 34, and HEIC or
        // HEIF from SDK 26. Any other image type, or a listed type on an older SDK, falls through
        // to create(1, 0, 0, 0).
        switch (mimeType)
        {
            case "image/avif":
                if (sdkInt >= 34)
                {
                    colorTransfer = 4;
                }
                break;
            case "image/heic":
            case "image/heif":
                if (sdkInt >= 26)
                {
                    colorTransfer = 4;
                }
                break;

            case "image/bmp":
            case "image/jpeg":
            case "image/png":
            case "image/webp":
                colorTransfer = 4;
                break;
            default:
        }
        if (colorTransfer != 0)
        {
            return SupportFlags.create(4, 0, 0, 0);
        }
        else
        {
            return SupportFlags.create(1, 0, 0, 0);
        }
    }

    public void addMigrations(SchemaMigration... migrations)
    {
        Params.checkNotNull(migrations, "migrations");

        for (SchemaMigration migration : migrations) {
            // Migrations are indexed first by start version in a LinkedHashMap, which keeps the
            // order in which start versions first appear. They are then indexed by end version in
            // a TreeMap, which keeps end versions sorted. Adding 1→3 then 1→2 gives {1: {2, 3}}.
            int startId = migration.startVersion;
            int endId = migration.endVersion;
            TreeMap<Integer, SchemaMigration> targetMap = ((LinkedHashMap<Integer, TreeMap<Integer, SchemaMigration>>) target).get(startId);

            if (targetMap == null) {
                targetMap = new TreeMap<>();
                ((LinkedHashMap<Integer, TreeMap<Integer, SchemaMigration>>) target).put(startId, targetMap);
            }

            // A migration with the same start and end as an earlier one replaces it after a
            // warning is logged.
            if (targetMap.containsKey(endId)) {
                Log.w("ROOM", "Overriding migration " + targetMap.get(endId) + " with " + migration);
            }

            targetMap.put(endId, migration);
        }
    }

    @Override
    public String toString()
    {
        switch (kind)
        {
            // The Properties are serialized as JSON. When "data" holds JSON text it is nested as
            // an object rather than left as an escaped string; other text stays, and the parse
            // error is logged.
            case 1:
                JSONObject jsonObject = new JSONObject((Properties) target);
                if (jsonObject.has("data"))
                {
                    try
                    {
                        String string = jsonObject.getString("data");
                        JSONObject data = new JSONObject(string);
                        jsonObject.remove("data");
                        jsonObject.put("data", data);
                    }
                    catch (JSONException e)
                    {
                        TPLogUtil.e("TPProperties", e);
                    }

                }
                return jsonObject.toString();
            default:
                // Other kinds give Object's identity text, which setFuture embeds in its label.
                return super.toString();
        }

    }

    private void handleError(Throwable p1)
    {
    }

    public PlayerBridge(Properties properties)
    {
        kind = 1;
        target = new Properties();
        if (properties != null)
        {
            // Every entry goes through putString, so the same null-key and empty-value rules
            // apply. A key or value that is not a String fails the cast with ClassCastException.
            // Null properties leave the new store empty.
            for (Map.Entry<Object, Object> entry : properties.entrySet())
            {
                final String key = (String) entry.getKey();
                final String value = (String) entry.getValue();
                putString(key, value);
            }
        }
    }
    
    public PlayerBridge(int kind)
    {
        this.kind = kind;
        // Kind 4 leaves target null until setListener stores a callback. Kinds 10, 16, 25 and 19
        // get a fresh ByteReader, SparseArray, migration index or IdStore, and any other kind gets
        // an empty HashMap.
        switch (kind)
        {
            case 4:
                return;
            case 10:
                target = new ByteReader();
                return;
            case 16:
                target = new SparseArray<>();
                return;
            case 25:
                target = new LinkedHashMap<Integer, TreeMap<Integer, SchemaMigration>>();
                return;
            case 19:
                target = new IdStore(7);
             return;
        default:
            target = new HashMap<>();
        }
    }
}
