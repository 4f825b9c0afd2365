/*
 * Bundles many unrelated small roles into one class: an int kind tag plus two untyped public
 * fields, primary and secondary, which each constructor fills for one role and each method casts
 * to the types that role needs. Constructors set the fields once, and the methods then read them,
 * so a method only works on a holder built for its own role. Among the methods only toString reads
 * kind; the others rely on the caller pairing the right constructor with the right method. Some
 * roles keep state across calls in these fields, such as a cache of generator polynomials or a map
 * of held locks.
 */
package app.data;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.ViewfinderView;

import es.zalvivo.webel.models.internal.notification.Notification;

import handles.ResourceHandle;

import playback.BookingState;
import playback.DecoderStats;

import io.sentry.ILogger;
import io.sentry.SentryLevel;
import io.sentry.internal.debugmeta.IDebugMetaLoader;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import rollouts.RolloutAssignment;

import database.BoundQuery;
import database.ContractPresenter;

import streams.ActivityResultHandler;
import streams.BudgetPresenter;
import streams.LoadingController;
import streams.CalendarFragmentBinding;
import streams.MyMessageViewHolder;

import app.ui.EditTextDelegate;
import app.util.ByteStringOptions;
import app.util.UtilListener;
import bitmaps.BitmapResource;
import bytes.Buffer;
import bytes.ByteSequence;
import bytes.SegmentPool;
import callbacks.StatusTask;
import checks.Preconditions;
import codec.ByteBufferDecoder;
import codec.EncodeOptions;
import codec.EncodeResult;
import codec.ImageEncoder;
import codec.ResourceDecoder;
import collections.ValueHolder;
import components.ContextService;
import components.ServiceOptions;
import dbutil.QueryRunner;
import eventtasks.CountersReportTask;
import events.MainThreadCallback;
import extractors.ExtractorOutput;
import factories.GuideStepBinding;
import galois.FieldPolynomial;
import galois.GaloisField;
import geometry.ScanPoint;
import javax.inject.Provider;
import json.JsonStringWriter;
import layout.SizeSpec;
import locks.HeldLock;
import locks.LockManager;
import media.BitReader;
import media.ByteReader;
import media.TimestampAdjuster;
import picker.MediaPickerConfig;
import pooling.ArrayPool;
import pooling.BitmapPool;
import registry.RegistrySource;
import scanner.ResultListener;
import scanner.ResultSink;
import sources.ValueSource;
import styling.StyleableAttrs;
import support.ByteBufferUtil;
import support.ClassTripleKey;
import symbols.Codeword;
import textinput.WindowSizeClass;
import typefaces.LoadResult;
import typefaces.SuccessTask;
import work.CancellableWork;
import com.google.gson.JsonIOException;

public class TaggedHolder implements ActivityResultHandler, ValueSource, ResourceDecoder, ImageEncoder, GuideStepBinding, Continuation, UtilListener, ResultListener, IDebugMetaLoader {
    /**
     * Role tag chosen by the constructor; toString switches on it, and the int-only constructor
     * uses it to decide which fields to prefill.
     */
    public final int kind;
    /**
     * Untyped slot whose meaning depends on kind; every method that reads it casts it to the type
     * its role stored there.
     */
    public Object primary;
    /**
     * Second untyped slot, cast per method just like primary.
     */
    public Object secondary;

    /**
     * Prefills both fields only for kinds 9, 11 and 17; any other kind leaves primary and
     * secondary null until a caller assigns them.
     */
    public TaggedHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            // Kind 9 pairs a map of safe keys to held locks with a lock pool, the layout that
            // releaseLock reads.
            case 9:
                this.primary = new HashMap();
                this.secondary = new LockManager(0, 0);
                break;
            // Kind 11 stores a ValueHolder in secondary, which putEntries writes to under its own
            // monitor.
            case 11:
                this.primary = new AtomicReference();
                this.secondary = new ValueHolder(0);
                break;
            case 17:
                this.primary = new AtomicInteger();
                this.secondary = new AtomicInteger();
                break;
        }
    }

    public static TaggedHolder fromStrings(String... strings) {
        try {
            if (false) {
                throw (IOException) null;
            }
            ByteSequence[] encoded = new ByteSequence[strings.length];
            // One buffer serves every string; each pass drains it completely through
            // readByteString, so the next string starts from an empty buffer.
            Buffer buffer = new Buffer();
            for (int i = 0; i < strings.length; i++) {
                String value = strings[i];
                String[] replacements = JsonStringWriter.replacementChars;
                buffer.writeByte(34);
                int length = value.length();
                // Marks the start of the current run of characters that need no escaping; runs are
                // copied in one piece only when an escape appears or the string ends.
                int last = 0;
                for (int index = 0; index < length; index++) {
                    char c = value.charAt(index);
                    String replacement;
                    // ASCII characters look up their escape in the shared table, and a null entry
                    // means the character is copied as it is.
                    if (c < '\u0080') {
                        replacement = replacements[c];
                        if (replacement == null) {
                            continue;
                        }
                    } else if (c == '\u2028') {
                        replacement = "\\u2028";
                    } else {
                        if (c != '\u2029') {
                            continue;
                        }
                        replacement = "\\u2029";
                    }
                    // Flushes the pending unescaped run before the escape, so the output keeps the
                    // input's order.
                    if (last < index) {
                        buffer.writeUtf8Range(last, index, value);
                    }
                    buffer.writeUtf8(replacement);
                    // Moves the run start past the escaped character, so that character is never
                    // copied raw.
                    last = index + 1;
                }
                // Copies whatever unescaped tail is left after the final escape, or the whole
                // string if nothing needed escaping.
                if (last < length) {
                    buffer.writeUtf8Range(last, length, value);
                }
                buffer.writeByte(34);
                // Skip the opening quote so only the escaped text and closing quote remain.
                buffer.readByte();
                // Reads every remaining byte, which both captures this string's result and empties
                // the buffer.
                encoded[i] = buffer.readByteString(buffer.size);
            }
            // Array clone is shallow, so later writes to the caller's array do not change the
            // stored names.
            String[] names = (String[]) strings.clone();
            int segmentLimit = SegmentPool.byteCount;
            return new TaggedHolder(7, names, ByteStringOptions.of(encoded));
        } catch (IOException e) {
            // Any IOException from the buffer calls is rethrown unchecked as an AssertionError.
            throw new AssertionError(e);
        }
    }

    /**
     * Takes the bitmap out of the handle's BitmapDrawable, wraps it with the bitmap pool held in
     * primary, and delegates to the encoder held in secondary. The handle's value must be a
     * BitmapDrawable, or the cast throws.
     */
    @Override
    public final boolean encodeResource(Object data, File file, EncodeOptions options) {
        ResourceHandle resourceHandle = (ResourceHandle) data;
        return ((ImageEncoder) this.secondary).encodeResource(new BitmapResource(((BitmapDrawable) resourceHandle.get()).getBitmap(), (BitmapPool) this.primary), file, options);
    }

    @Override
    public final EncodeResult getEncoder(EncodeOptions options) {
        // Lets the wrapped encoder in secondary choose the encode strategy unchanged.
        return ((ImageEncoder) this.secondary).getEncoder(options);
    }

    @Override
    public final Object throwError() {
        // Never returns normally; primary supplies the exception message.
        throw new JsonIOException((String) this.primary);
    }

    /**
     * Reads the debug-meta properties asset through the Context in primary and logs failures to
     * the logger in secondary. It returns a one-element list on success and null on every failure
     * path.
     */
    @Override
    public final List loadDebugMetaProperties() {
        AssetManager assets = ((Context) this.primary).getAssets();
        String debugMetaPropertiesAssetName = "sentry-debug-meta.properties";
        try {
            // Try-with-resources closes the asset stream even when Properties.load throws.
            try (InputStream bufferedInputStream = new BufferedInputStream(assets.open(debugMetaPropertiesAssetName))) {
                Properties properties = new Properties();
                properties.load(bufferedInputStream);
                return Collections.singletonList(properties);
            }
        } catch (FileNotFoundException e) {
            ((ILogger) this.secondary).log(SentryLevel.INFO, e, "%s file was not found.", debugMetaPropertiesAssetName);
        } catch (IOException e) {
            ((ILogger) this.secondary).log(SentryLevel.ERROR, "Error getting Proguard UUIDs.", e);
        } catch (RuntimeException e) {
            ((ILogger) this.secondary).log(SentryLevel.ERROR, e, "%s file is malformed.", debugMetaPropertiesAssetName);
        }
        // Reached only after one of the catch blocks has logged; callers get null, not an empty
        // list.
        return null;
    }

    @Override
    public final void parsePackets(ByteReader sectionData) {
        // Ignores the whole section unless its first byte is 0.
        if (sectionData.readUnsignedByte() != 0) {
            return;
        }
        // The high bit of the second byte must be set, otherwise the section is skipped.
        if ((sectionData.readUnsignedByte() & 128) == 0) {
            return;
        }
        // Skips the remaining 6 header bytes so that the reader sits at the first 4-byte entry.
        sectionData.skipBytes(6);
        // Each entry is 4 bytes, and any leftover under 4 is ignored; for example, 13 bytes left
        // gives 3 entries.
        int entryCount = sectionData.bytesLeft() / 4;
        for (int i = 0; i < entryCount; i++) {
            BitReader scratch = (BitReader) this.primary;
            byte[] scratchData = scratch.data;
            // Copies the entry into the scratch reader's 4-byte array (set up by the kind 5
            // constructor), so its bits can be read at fixed offsets.
            sectionData.readBytes(0, 4, scratchData);
            scratch.setPosition(0);
            // Splits the 32 bits as 16 for the program number, 3 skipped and 13 for the pid.
            int programNumber = scratch.readBits(16);
            scratch.skipBits(3);
            // Entries with program number 0 register nothing.
            if (programNumber == 0) {
                scratch.skipBits(13);
            } else {
                int pid = scratch.readBits(13);
                // Registers a reader only the first time a pid appears, so duplicate entries do
                // not replace it or raise pendingReaderCount twice.
                if (((CalendarFragmentBinding) this.secondary).payloadReaders.get(pid) == null) {
                    CalendarFragmentBinding binding = (CalendarFragmentBinding) this.secondary;
                    binding.payloadReaders.put(pid, new BudgetPresenter(new LoadingController(binding, pid)));
                    ((CalendarFragmentBinding) this.secondary).pendingReaderCount++;
                }
            }
        }
        CalendarFragmentBinding binding = (CalendarFragmentBinding) this.secondary;
        // Runs after the loop, so even an entry whose pid was 0 is left with no reader under key
        // 0.
        binding.payloadReaders.remove(0);
    }

    /**
     * Copies each point into the viewfinder's possible-points list until that list holds 20, then
     * forwards the whole list to the listener in primary whether or not points were dropped. For
     * example, with 18 stored and 5 new points, only 2 are added.
     */
    @Override
    public final void onResultPoints(List list) {
        for (ScanPoint point : (List<ScanPoint>) list) {
            ViewfinderView viewfinderView = ((DecoratedBarcodeView) this.secondary).viewFinder;
            if (viewfinderView.possibleResultPoints.size() < 20) {
                viewfinderView.possibleResultPoints.add(point);
            }
        }
        ((ResultListener) this.primary).onResultPoints(list);
    }

    @Override
    public final void onDataTransferred(TimestampAdjuster adjuster, ExtractorOutput output, MyMessageViewHolder handler) {
    }

    /**
     * Collects the name of each null field, each with a leading space. With both null the
     * exception message is "Missing required properties: rolloutId variantId".
     */
    public final RolloutAssignment buildRolloutAssignment() {
        String str = "";
        if (((String) this.primary) == null) {
            str = " rolloutId";
        }
        if (((String) this.secondary) == null) {
            str = str.concat(" variantId");
        }
        // The string is still empty only when both ids are set, the one case that builds an
        // assignment.
        if (str.isEmpty()) {
            return new RolloutAssignment((String) this.primary, (String) this.secondary);
        }
        throw new IllegalStateException("Missing required properties:".concat(str));
    }

    public final void dispatchEvent(DecoderStats stats) {
        // Taking the stats' monitor publishes their latest values before they are handed over.
        synchronized (stats) {
        }
        // A null handler means the stats are dropped silently and no task is posted.
        Handler handler = (Handler) this.primary;
        if (handler != null) {
            handler.post(new CountersReportTask(this, stats, 0));
        }
    }

    /**
     * Reed-Solomon encodes in place: the first data.length minus ecCount entries are the message,
     * and the last ecCount entries are overwritten with the remainder of the message polynomial
     * times x^ecCount, divided by the degree-ecCount generator.
     */
    public final void encodeErrorCorrection(int[] data, int ecCount) {
        if (ecCount == 0) {
            throw new IllegalArgumentException("No error correction bytes");
        }
        // For example, with data.length 10 and ecCount 4, 6 symbols are data and the last 4 slots
        // receive the check symbols.
        int dataCount = data.length - ecCount;
        if (dataCount <= 0) {
            throw new IllegalArgumentException("No data bytes provided");
        }
        // Cache of generators where index d holds the degree-d generator; it starts as [1] from
        // the kind 21 constructor and only grows.
        List generators = (List) this.secondary;
        if (ecCount >= generators.size()) {
            FieldPolynomial lastGenerator = (FieldPolynomial) generators.get(generators.size() - 1);
            // Extends the cache up to index ecCount, multiplying each new degree by (x +
            // exp[degree-1+generatorBase]). For example, cache size 1 and ecCount 3 appends
            // degrees 1, 2 and 3.
            for (int degree = ((List) this.secondary).size(); degree <= ecCount; degree++) {
                GaloisField field = (GaloisField) this.primary;
                FieldPolynomial nextGenerator = lastGenerator.multiply(new FieldPolynomial(field, new int[]{1, field.expTable[degree - 1 + field.generatorBase]}));
                ((List) this.secondary).add(nextGenerator);
                lastGenerator = nextGenerator;
            }
        }
        FieldPolynomial generator = (FieldPolynomial) ((List) this.secondary).get(ecCount);
        int[] infoCoefficients = new int[dataCount];
        System.arraycopy(data, 0, infoCoefficients, 0, dataCount);
        GaloisField field = (GaloisField) this.primary;
        if (dataCount == 0) {
            throw new IllegalArgumentException();
        }
        // Strip leading zero coefficients.
        if (dataCount > 1 && infoCoefficients[0] == 0) {
            int firstNonZero = 1;
            while (firstNonZero < dataCount && infoCoefficients[firstNonZero] == 0) {
                firstNonZero++;
            }
            // An all-zero message collapses to the single-coefficient zero polynomial; for
            // example, [0,0,0] becomes [0].
            if (firstNonZero == dataCount) {
                infoCoefficients = new int[]{0};
            } else {
                int[] trimmed = new int[dataCount - firstNonZero];
                System.arraycopy(infoCoefficients, firstNonZero, trimmed, 0, trimmed.length);
                infoCoefficients = trimmed;
            }
        }
        if (ecCount < 0) {
            throw new IllegalArgumentException();
        }
        int infoLength = infoCoefficients.length;
        // The info coefficients followed by ecCount zeros equal the message times x^ecCount;
        // multiplying by 1 leaves each value unchanged.
        int[] shifted = new int[ecCount + infoLength];
        for (int index = 0; index < infoLength; index++) {
            shifted[index] = field.multiply(infoCoefficients[index], 1);
        }
        FieldPolynomial remainder = new FieldPolynomial(field, shifted);
        if (!field.equals(generator.field)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        }
        if (generator.isZero()) {
            throw new IllegalArgumentException("Divide by 0");
        }
        // Scaling by the inverse of the generator's leading coefficient lets each step cancel the
        // remainder's current leading term.
        int inverseLeading = field.inverse(generator.getCoefficient(generator.getDegree()));
        FieldPolynomial quotient = field.zero;
        // Polynomial long division that stops once the remainder's degree falls below the
        // generator's degree or the remainder is zero.
        while (remainder.getDegree() >= generator.getDegree() && !remainder.isZero()) {
            int degreeDifference = remainder.getDegree() - generator.getDegree();
            int scale = field.multiply(remainder.getCoefficient(remainder.getDegree()), inverseLeading);
            FieldPolynomial term = generator.multiplyByMonomial(degreeDifference, scale);
            quotient = quotient.addOrSubtract(field.buildMonomial(degreeDifference, scale));
            remainder = remainder.addOrSubtract(term);
        }
        int[] remainderCoefficients = remainder.coefficients;
        // The remainder drops leading zeros, so it can be shorter than ecCount. Zero padding
        // right-aligns it; for example, ecCount 4 and a remainder of 2 coefficients give two zeros
        // and then the remainder.
        int padding = ecCount - remainderCoefficients.length;
        for (int index = 0; index < padding; index++) {
            data[dataCount + index] = 0;
        }
        System.arraycopy(remainderCoefficients, 0, data, dataCount + padding, remainderCoefficients.length);
    }

    @Override
    public final Object get() {
        Context context = (Context) ((Provider) this.primary).get();
        return new ContextService(context, (ServiceOptions) ((Provider) this.secondary).get());
    }

    public final Codeword findNearestEntry(int row) {
        Codeword codeword = ((Codeword[]) this.secondary)[toRelativeIndex(row)];
        if (codeword != null) {
            return codeword;
        }
        // Look up to four rows above and below for a filled slot.
        for (int distance = 1; distance < 5; distance++) {
            int above = toRelativeIndex(row) - distance;
            // Checks the upper bound of the array separately from the lower bound, so a row near
            // either edge still searches the other side.
            if (above >= 0) {
                Codeword candidate = ((Codeword[]) this.secondary)[above];
                if (candidate != null) {
                    return candidate;
                }
            }
            int below = toRelativeIndex(row) + distance;
            Codeword[] codewords = (Codeword[]) this.secondary;
            if (below < codewords.length) {
                Codeword candidate = codewords[below];
                if (candidate != null) {
                    return candidate;
                }
            }
        }
        return null;
    }

    /**
     * Lists the work_spec_id of every dependency row whose prerequisite_id equals the argument. A
     * null argument binds SQL NULL, which matches no rows under "=" comparison. Null column values
     * come back as null list entries.
     */
    public final ArrayList getDependentWorkIds(String prerequisiteId) {
        ContractPresenter contractPresenter = (ContractPresenter) this.primary;
        BoundQuery query = BoundQuery.acquire(1, "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?");
        if (prerequisiteId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, prerequisiteId);
        }
        contractPresenter.assertQueryAllowed();
        Cursor cursor = QueryRunner.query(contractPresenter, query);
        try {
            ArrayList workIds = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                workIds.add(cursor.isNull(0) ? null : cursor.getString(0));
            }
            return workIds;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public final void registerListener(ResultSink sink) {
        ((ResultListener) this.primary).registerListener(sink);
    }

    /**
     * Number key listeners are returned unchanged; every other listener goes through the
     * delegate's helper.
     */
    public final KeyListener wrapKeyListener(KeyListener keyListener) {
        if (keyListener instanceof NumberKeyListener) {
            return keyListener;
        }
        return ((WindowSizeClass) ((EditTextDelegate) this.secondary).helper).getKeyListener(keyListener);
    }

    /**
     * COUNT(*)=0 yields 1 only when no prerequisite of this work is a workspec whose state is not
     * 2. For example, prerequisites in states 2 and 1 give a count of 1 and so false. An empty
     * cursor also gives false.
     */
    public final boolean areDependenciesFinished(String workSpecId) {
        ContractPresenter contractPresenter = (ContractPresenter) this.primary;
        BoundQuery query = BoundQuery.acquire(1, "SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)");
        if (workSpecId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, workSpecId);
        }
        contractPresenter.assertQueryAllowed();
        Cursor cursor = QueryRunner.query(contractPresenter, query);
        try {
            boolean finished = false;
            if (cursor.moveToFirst() && cursor.getInt(0) != 0) {
                finished = true;
            }
            return finished;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Subtracts the c value of the box copy in primary, with no bounds check; rows c through d map
     * to slots 0 through d - c.
     */
    public final int toRelativeIndex(int row) {
        return row - ((com.google.android.material.timepicker.j_2) this.primary).c;
    }

    /**
     * Reads the boolean at styleable index 14, defaulting to true when it is absent, and recycles
     * the array before passing the value to the delegate's helper.
     */
    public final void loadFromAttributes(AttributeSet attributeSet, int defStyleAttr) {
        TypedArray array = ((EditText) this.primary).getContext().obtainStyledAttributes(attributeSet, StyleableAttrs.textView, defStyleAttr, 0);
        boolean enabled;
        try {
            enabled = array.hasValue(14) ? array.getBoolean(14, true) : true;
        } finally {
            array.recycle();
        }
        ((WindowSizeClass) ((EditTextDelegate) this.secondary).helper).setEnabled(enabled);
    }

    @Override
    public String toString() {
        // Only kind 22 has a custom form: one line per slot, blank for empty slots. For example,
        // slot 0 holding row number 5 and value 123 prints "  0:   5|123".
        switch (this.kind) {
            case 22:
                Codeword[] codewords = (Codeword[]) this.secondary;
                StringBuilder sb = new StringBuilder();
                Formatter formatter = new Formatter(sb);
                int row = 0;
                for (Codeword codeword : codewords) {
                    if (codeword == null) {
                        formatter.format("%3d:    |   %n", new Object[]{Integer.valueOf(row)});
                    } else {
                        Object[] args = new Object[3];
                        args[0] = Integer.valueOf(row);
                        args[1] = codeword.rowNumber;
                        args[2] = codeword.value;
                        formatter.format("%3d: %3d|%3d%n", args);
                    }
                    row++;
                }
                String text = sb.toString();
                // The formatter is closed only after its text has been taken from the builder.
                formatter.close();
                return text;
            default:
                return super.toString();
        }
    }

    @Override
    public final void onCancel() {
        ((CancellableWork) this.primary).cancel();
    }

    @Override
    public final int decodeBuffer(ByteBufferDecoder byteBufferDecoder) throws IOException {
        try {
            return byteBufferDecoder.decode((ByteBuffer) this.primary, (ArrayPool) this.secondary);
        } finally {
            ByteBufferUtil.rewind((ByteBuffer) this.primary);
        }
    }

    /**
     * General form, which stores kind, primary and secondary exactly as given.
     */
    public TaggedHolder(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    public final InputConnection createInputConnection(InputConnection inputConnection, EditorInfo editorInfo) {
        EditTextDelegate delegate = (EditTextDelegate) this.secondary;
        // A null connection is passed back as null without calling the helper.
        return inputConnection == null ? null : ((WindowSizeClass) delegate.helper).onCreateInputConnection(inputConnection, editorInfo);
    }

    /**
     * Same as the general constructor, but takes secondary before primary.
     */
    public TaggedHolder(Object secondary, Object primary, int kind) {
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
    }

    /**
     * Status 0 posts a success task carrying the loaded value; any other status posts a status
     * task with that code. Both tasks go to the handler in secondary.
     */
    public final void dispatchResult(LoadResult result) {
        int status = result.status;
        if (status == 0) {
            ((Handler) this.secondary).post(new SuccessTask(this, (MediaPickerConfig) this.primary, result.value, 0));
        } else {
            ((Handler) this.secondary).post(new StatusTask(this, (MediaPickerConfig) this.primary, status, 3));
        }
    }

    public TaggedHolder(MainThreadCallback e) {
        this.kind = 15;
        // A Handler bound to the main looper makes every task posted through this holder run on
        // the main thread.
        this.secondary = new Handler(Looper.getMainLooper());
        this.primary = e;
    }

    public TaggedHolder(RegistrySource e) {
        this.kind = 19;
        // Synchronized map, so single map calls from several threads do not corrupt it.
        this.secondary = Collections.synchronizedMap(new HashMap());
        this.primary = e;
    }

    public TaggedHolder(Context e, Notification f) {
        this.kind = 26;
        this.primary = e;
        this.secondary = f;
    }

    public TaggedHolder(Object e) {
        this.kind = 29;
        this.primary = e;
        // Records the thread that built the holder.
        this.secondary = Thread.currentThread();
    }

    public TaggedHolder(ContractPresenter e) {
        this.kind = 0;
        this.primary = e;
        // The statement is built with this holder and the same presenter that primary holds.
        this.secondary = new EntityStatement(this, e, 0);
    }

    /**
     * Copies every field of the box so that later changes to the argument do not move this table.
     * It sizes the codeword array to d - c + 1; for example, c 3 and d 7 give 5 slots.
     */
    public TaggedHolder(com.google.android.material.timepicker.j_2 boundingBox) {
        this.kind = 22;
        com.google.android.material.timepicker.j_2 copy = new com.google.android.material.timepicker.j_2();
        copy.e = boundingBox.e;
        copy.f = boundingBox.f;
        copy.g = boundingBox.g;
        copy.h = boundingBox.h;
        copy.i = boundingBox.i;
        copy.a = boundingBox.a;
        copy.b = boundingBox.b;
        int minRow = copy.c = boundingBox.c;
        copy.d = boundingBox.d;
        this.primary = copy;
        this.secondary = new Codeword[boundingBox.d - minRow + 1];
    }

    public TaggedHolder(GaloisField e) {
        this.kind = 21;
        this.primary = e;
        List generators = new ArrayList();
        this.secondary = generators;
        // Seeds index 0 with the constant polynomial 1, so encodeErrorCorrection always has a last
        // generator to extend.
        generators.add(new FieldPolynomial(e, new int[]{1}));
    }

    public TaggedHolder(EditText e) {
        this.kind = 1;
        this.primary = e;
        this.secondary = new EditTextDelegate(e);
    }

    public TaggedHolder(Handler e, BookingState f) {
        this.kind = 3;
        this.primary = e;
        this.secondary = f;
    }

    public TaggedHolder(CalendarFragmentBinding f) {
        this.kind = 5;
        this.secondary = f;
        // The 4-byte scratch array matches the 4-byte entries read in parsePackets.
        this.primary = new BitReader(new byte[4], 0);
    }

    public TaggedHolder(SizeSpec e, SizeSpec f) {
        this.kind = 14;
        // Both specs must be non-null; requireNonNull throws NullPointerException otherwise.
        Objects.requireNonNull(e);
        Objects.requireNonNull(f);
        if (!(0.0F <= 0.0F)) {
            throw new IllegalArgumentException();
        }
        this.primary = e;
        this.secondary = f;
    }

    /**
     * Stores the list under a key built from three classes, holding the ValueHolder's monitor so
     * concurrent puts do not interleave.
     */
    public final void putEntries(Class first, Class second, Class third, List list) {
        synchronized ((ValueHolder) this.secondary) {
            ((ValueHolder) this.secondary).put(new ClassTripleKey(first, second, third), list);
        }
    }

    /**
     * Under this holder's monitor, lowers the interest count for the key; at zero it removes the
     * entry and returns it to the pool. The unlock happens after the monitor is left. For example,
     * a count of 2 drops to 1 and the entry stays; a count of 1 drops to 0 and the entry is
     * removed.
     */
    public final void releaseLock(String safeKey) {
        HeldLock heldLock;
        synchronized (this) {
            Object entry = ((Map) this.primary).get(safeKey);
            Preconditions.checkNotNull(entry);
            heldLock = (HeldLock) entry;
            int threads = heldLock.interestedThreads;
            // A count already at 0 means release was called more often than the lock was held,
            // which is rejected.
            if (threads < 1) {
                throw new IllegalStateException("Cannot release a lock that is not held, safeKey: " + safeKey
                        + ", interestedThreads: " + heldLock.interestedThreads);
            }
            heldLock.interestedThreads = threads - 1;
            if (threads - 1 == 0) {
                HeldLock removed = (HeldLock) ((Map) this.primary).remove(safeKey);
                // Confirms that the map returned the same lock instance that was just decremented.
                if (!removed.equals(heldLock)) {
                    throw new IllegalStateException("Removed the wrong lock, expected to remove: " + heldLock + ", but actually removed: " + removed + ", safeKey: " + safeKey);
                }
                ((LockManager) this.secondary).recycle(removed);
            }
        }
        heldLock.lock.unlock();
    }

    @Override
    public final Object then(Task task) throws Exception {
        return ((Callable) this.primary).call();
    }
}
