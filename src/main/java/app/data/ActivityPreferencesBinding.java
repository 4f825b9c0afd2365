/*
 * Bundles several unrelated roles behind one class, chosen by $r8$classId and by which constructor
 * filled the four Object slots. With id 4 it parses bitmap subtitles. parse reads typed sections
 * from the reader in subtitleData and may inflate them into bitmapData. It gathers palette, pixel
 * and placement state in the BitmapState held in subtitleParserState, and emits at most one Cue
 * per end section. With id 0 the slots hold a Database, an insert adapter and two delete-statement
 * pools, which insert, delete and deleteAll use inside transactions. Other uses treat the slots as
 * a view binding's root and children, builder fields for ImageInfo or OsInfo, or four Providers
 * for a WorkStarter.
 */
package app.data;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import backend.BackendStore;

import bitmaps.BitmapState;

import cues.Cue;

import database.Database;
import database.InsertDao;

import es.zalvivo.webel.R;

import events.CueCallback;
import views.ViewFinder;

import factory.InstanceFactory;

import javax.inject.Provider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Executor;
import java.util.zip.Inflater;

import media.ByteArrayReader;
import media.CueConsumer;
import media.ViewConstants;

import parsers.ParserSupport;

import report.ImageInfo;
import report.OsInfo;

import room.StatementPool;

import scheduling.TaskScheduler;
import scheduling.WorkStarter;

import scratch.ScratchArrays;
import scratch.ScratchEntry;

import sqlite.SqlStatement;

import store.EventStore;

import strings.StringHelper;

import subtitles.CueList;
import subtitles.CueParser;
import subtitles.DecodeResult;
import subtitles.ParseOptions;

/**
 * Shared holder whose four slots are used differently depending on {@link #$r8$classId}.
 */
public final class ActivityPreferencesBinding implements CueParser, InstanceFactory {
    /**
     * Set once by every constructor: 0 for the Database constructor, 12 for inflate, and otherwise
     * the caller's value.
     */
    public final int $r8$classId;
    /**
     * Holds the input ByteArrayReader for parsing, the Database for the data-access methods, the
     * root view for getRoot, or the first value read by the builders and get.
     */
    public Object subtitleData;
    public Object bitmapData;
    public Object subtitleParserState;
    public Object inflater;

    /**
     * Prepares slots only for ids 2 and 4; any other id leaves all four slots null.
     */
    public ActivityPreferencesBinding(int i10) {
        $r8$classId = i10;
        if (i10 != 2) {
            if (i10 != 4) {
                return;
            }
            // For parsing, subtitleData is the input reader, bitmapData receives inflated bytes
            // and subtitleParserState holds the per-cue state; parse creates the inflater slot
            // later.
            subtitleData = new ByteArrayReader();
            bitmapData = new ByteArrayReader();
            subtitleParserState = new BitmapState();
            return;
        }
        // Id 2 gets three scratch arrays of capacity 256 and room for 32 scratch entries.
        subtitleData = new ScratchArrays(256, 0);
        bitmapData = new ScratchArrays(256, 0);
        subtitleParserState = new ScratchArrays(256, 0);
        inflater = new ScratchEntry[32];
    }

    /**
     * Inflates the call-out layout unattached and attaches it only when asked. Each required child
     * is looked up in turn, and missingId tracks the one being checked, so the exception names the
     * first absent view.
     */
    public static ActivityPreferencesBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.component_call_out, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        int missingId = R.id.clCallOut;
        ConstraintLayout callOut = (ConstraintLayout) ViewFinder.findChildViewById(root, R.id.clCallOut);
        if (callOut != null) {
            missingId = R.id.ivIcon;
            ImageView icon = (ImageView) ViewFinder.findChildViewById(root, R.id.ivIcon);
            if (icon != null) {
                missingId = R.id.txtText;
                TextView text = (TextView) ViewFinder.findChildViewById(root, R.id.txtText);
                if (text != null) {
                    // The root itself goes in subtitleData, which getRoot returns.
                    return new ActivityPreferencesBinding((ConstraintLayout) root, callOut, icon, text, 12);
                }
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Parses the bitmap subtitle sections in {@code data} and hands the resulting cues to {@code output}.
     */
    @Override
    public final void parse(byte[] data, int offset, int length, ParseOptions options, CueConsumer output) {
        ((ByteArrayReader) this.subtitleData).setData(offset + length, data);
        ((ByteArrayReader) this.subtitleData).setPosition(offset);
        ByteArrayReader input = (ByteArrayReader) this.subtitleData;
        // Inflate the payload when it starts with a zlib header byte
        if (input.bytesLeft() > 0 && (input.data[input.position] & 0xff) == 120) {
            // Created on the first compressed payload and kept for later calls.
            if ((Inflater) inflater == null) {
                inflater = new Inflater();
            }
            // The input switches to the inflated bytes, with the inflated reader's limit as the
            // new end, only when inflation succeeds; on failure the raw bytes are parsed as they
            // are.
            if (ViewConstants.inflate(input, (ByteArrayReader) this.bitmapData, (Inflater) inflater)) {
                ByteArrayReader inflated = (ByteArrayReader) this.bitmapData;
                byte[] inflatedData = inflated.data;
                input.setData(inflated.limit, inflatedData);
            }
        }
        // Clears state left from an earlier call, so a partial cue from a previous payload cannot
        // be completed by this one.
        BitmapState state = (BitmapState) this.subtitleParserState;
        state.planeWidth = 0;
        state.planeHeight = 0;
        state.bitmapX = 0;
        state.bitmapY = 0;
        state.bitmapWidth = 0;
        state.bitmapHeight = 0;
        state.bitmapData.reset(0);
        state.colorsSet = false;
        ArrayList<Cue> cues = new ArrayList<>();
        // Each section needs a 3-byte header: one type byte and an unsigned 16-bit length.
        while (((ByteArrayReader) this.subtitleData).bytesLeft() >= 3) {
            ByteArrayReader buffer = (ByteArrayReader) this.subtitleData;
            BitmapState builder = (BitmapState) this.subtitleParserState;
            int limit = buffer.limit;
            int sectionType = buffer.readUnsignedByte();
            int sectionLength = buffer.readUnsignedShort();
            // For example, a header read at position 10 with length 20 puts the body at 13 and the
            // next section at 33.
            int nextSectionPosition = buffer.position + sectionLength;
            Cue cue;
            // A section claiming more bytes than remain ends the loop by jumping to the limit, and
            // yields no cue.
            if (nextSectionPosition > limit) {
                buffer.setPosition(limit);
                cue = null;
            } else {
                if (sectionType != 128) {
                    switch (sectionType) {
                        case 20:
                            {
                                // Palette section
                                if (sectionLength % 5 != 2) {
                                    break;
                                }
                                // A valid palette body is 2 leading bytes plus 5 bytes per entry,
                                // so length % 5 == 2; for example, length 12 gives 12 / 5 = 2
                                // entries after the 2 skipped bytes.
                                buffer.skipBytes(2);
                                int[] colors = builder.colors;
                                // Entries not listed in this palette become 0, which is fully
                                // transparent.
                                Arrays.fill(colors, 0);
                                int entryCount = sectionLength / 5;
                                for (int entry = 0; entry < entryCount; entry++) {
                                    int index = buffer.readUnsignedByte();
                                    int yValue = buffer.readUnsignedByte();
                                    int crValue = buffer.readUnsignedByte();
                                    int cbValue = buffer.readUnsignedByte();
                                    int alpha = buffer.readUnsignedByte();
                                    // Converts Y, Cr and Cb, with chroma centred on 128, to RGB,
                                    // clamps each channel to 0..255 and packs alpha, red, green
                                    // and blue into one ARGB int; for example, Y=200 with
                                    // Cr=Cb=128 gives grey 200,200,200.
                                    double luma = yValue;
                                    double redDiff = crValue - 128;
                                    double blueDiff = cbValue - 128;
                                    colors[index] = ViewConstants.constrain((int) (1.402 * redDiff + luma), 0, 255) << 16 | alpha << 24
                                            | ViewConstants.constrain((int) (luma - 0.34414 * blueDiff - redDiff * 0.71414), 0, 255) << 8
                                            | ViewConstants.constrain((int) (blueDiff * 1.772 + luma), 0, 255);
                                }
                                // Marks the palette as present; the end section builds no cue
                                // without it.
                                builder.colorsSet = true;
                                break;
                            }
                        case 21:
                            {
                                // Bitmap data section
                                if (sectionLength < 4) {
                                    break;
                                }
                                // Skips 3 bytes; then the top bit of the flag byte marks the first
                                // fragment of an object, which carries the size header.
                                buffer.skipBytes(3);
                                boolean isBaseSection = (buffer.readUnsignedByte() & 0x80) != 0;
                                int remaining = sectionLength - 4;
                                ByteArrayReader pixels = builder.bitmapData;
                                if (isBaseSection) {
                                    // The first fragment needs 7 more bytes: a 3-byte total
                                    // length, then a 2-byte width and a 2-byte height.
                                    if (remaining < 7) {
                                        break;
                                    }
                                    int totalLength = buffer.readUnsignedInt24();
                                    if (totalLength < 4) {
                                        break;
                                    }
                                    builder.bitmapWidth = buffer.readUnsignedShort();
                                    builder.bitmapHeight = buffer.readUnsignedShort();
                                    // The total length counts the 4 width and height bytes, so the
                                    // pixel buffer is sized to what follows them; for example, a
                                    // total of 200 reserves 196 bytes.
                                    totalLength -= 4;
                                    pixels.reset(totalLength);
                                    // The 4 skip and flag bytes plus the 7 header bytes are
                                    // consumed, leaving only pixel bytes in this section.
                                    remaining = sectionLength - 11;
                                }
                                int position = pixels.position;
                                int pixelLimit = pixels.limit;
                                if (position < pixelLimit && remaining > 0) {
                                    // Appends after earlier fragments but copies no more than the
                                    // buffer has room for; for example, a 196-byte buffer already
                                    // holding 89 bytes takes at most 107 from the next fragment.
                                    int count = Math.min(remaining, pixelLimit - position);
                                    buffer.readBytes(position, count, pixels.data);
                                    pixels.setPosition(position + count);
                                }
                                break;
                            }
                        case 22:
                            {
                                // Presentation section
                                if (sectionLength < 19) {
                                    break;
                                }
                                // The 19 bytes cover plane width and height, 11 skipped bytes,
                                // then the object's x and y; any further bytes are skipped by the
                                // jump to nextSectionPosition.
                                builder.planeWidth = buffer.readUnsignedShort();
                                builder.planeHeight = buffer.readUnsignedShort();
                                buffer.skipBytes(11);
                                builder.bitmapX = buffer.readUnsignedShort();
                                builder.bitmapY = buffer.readUnsignedShort();
                                break;
                            }
                        default:
                            break;
                    }
                    // Only the end section yields a cue; other sections just update state.
                    cue = null;
                } else {
                    // End section: build the cue from the collected state
                    int planeWidth = builder.planeWidth;
                    ByteArrayReader pixels = builder.bitmapData;
                    // A cue needs non-zero plane and bitmap sizes, a palette, and a pixel buffer
                    // filled exactly to its limit; otherwise the collected state is dropped.
                    if (planeWidth != 0 && builder.planeHeight != 0 && builder.bitmapWidth != 0 && builder.bitmapHeight != 0
                            && pixels.limit != 0 && pixels.position == pixels.limit && builder.colorsSet) {
                        // Rewinds so the run-length coded pixel bytes are decoded from the start.
                        pixels.setPosition(0);
                        int pixelCount = builder.bitmapWidth * builder.bitmapHeight;
                        int[] argb = new int[pixelCount];
                        int index = 0;
                        while (index < pixelCount) {
                            int colorIndex = pixels.readUnsignedByte();
                            int[] colors = builder.colors;
                            int next;
                            // A non-zero byte is one pixel of that palette colour; a zero byte
                            // starts an escape read from the next byte.
                            if (colorIndex != 0) {
                                next = index + 1;
                                argb[index] = colors[colorIndex];
                            } else {
                                int switchBits = pixels.readUnsignedByte();
                                // An escape of 0 advances no pixel, so rows are implied only by
                                // bitmapWidth.
                                if (switchBits == 0) {
                                    continue;
                                }
                                // Bit 0x40 makes the run length 14 bits using one more byte, and
                                // bit 0x80 takes a colour index from one more byte, otherwise the
                                // colour is 0 (transparent); for example, 00 8A 03 fills 10 pixels
                                // with colors[3].
                                int runLength = (switchBits & 0x40) == 0 ? switchBits & 0x3f : (switchBits & 0x3f) << 8 | pixels.readUnsignedByte();
                                int color = (switchBits & 0x80) == 0 ? 0 : colors[pixels.readUnsignedByte()];
                                next = runLength + index;
                                Arrays.fill(argb, index, next, color);
                            }
                            index = next;
                        }
                        // Plane coordinates become fractions. For example, on a 1920x1080 plane a
                        // 960x120 bitmap at (480, 900) gives 0.25 across, about 0.833 down, width
                        // 0.5 and height about 0.111.
                        Bitmap bitmap = Bitmap.createBitmap(argb, builder.bitmapWidth, builder.bitmapHeight, Bitmap.Config.ARGB_8888);
                        float bitmapX = builder.bitmapX;
                        float planeWidthF = builder.planeWidth;
                        float bitmapY = builder.bitmapY;
                        float planeHeightF = builder.planeHeight;
                        float widthRatio = builder.bitmapWidth / planeWidthF;
                        float heightRatio = builder.bitmapHeight / planeHeightF;
                        cue = new Cue(null, null, null, bitmap, bitmapY / planeHeightF, 0, 0, bitmapX / planeWidthF, 0, Integer.MIN_VALUE,
                                -3.4028235E38F, widthRatio, heightRatio, false, -16777216, Integer.MIN_VALUE, 0.0F);
                    } else {
                        cue = null;
                    }
                    // State is cleared after every end section, whether or not it built a cue, so
                    // each cue needs its own presentation, bitmap and palette sections.
                    builder.planeWidth = 0;
                    builder.planeHeight = 0;
                    builder.bitmapX = 0;
                    builder.bitmapY = 0;
                    builder.bitmapWidth = 0;
                    builder.bitmapHeight = 0;
                    pixels.reset(0);
                    builder.colorsSet = false;
                }
                // Resumes at the declared end of the section, skipping any bytes a handler did not
                // read.
                buffer.setPosition(nextSectionPosition);
            }
            if (cue != null) {
                cues.add(cue);
            }
        }
        // Cues from the whole payload are delivered in one list, even when it is empty; both times
        // are -9223372036854775807, which is Long.MIN_VALUE + 1.
        output.accept(new CueList(cues, -9223372036854775807L, -9223372036854775807L));
    }

    @Override
    public final DecodeResult parseToResult(int offset, int length, byte[] data) {
        // Passes this parser and the arguments to ParserSupport in data, offset, length order.
        return ParserSupport.parseToResult(this, data, offset, length);
    }

    /**
     * The slots hold base address and size as Long, and name and a further optional value as
     * String; only the first three are checked.
     */
    public final ImageInfo buildImageInfo() {
        String missing;
        if ((Long) subtitleData == null) {
            missing = " baseAddress";
        } else {
            missing = "";
        }
        if ((Long) bitmapData == null) {
            missing = missing.concat(" size");
        }
        if ((String) subtitleParserState == null) {
            missing = StringHelper.concat(missing, " name");
        }
        // Missing names build up with leading spaces; for example, an absent size and name give
        // "Missing required properties: size name".
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(missing));
        }
        return new ImageInfo((Long) subtitleData, (Long) bitmapData, (String) subtitleParserState, (String) inflater);
    }

    @Override
    public final void parseAll(byte[] data, ParseOptions options, CueCallback output) {
        // Parses the whole array from offset 0.
        parse(data, 0, data.length, options, output);
    }

    /**
     * All four slots are required here: platform as Integer, version and build version as String,
     * and jailbroken as Boolean.
     */
    public final OsInfo buildOsInfo() {
        String missing;
        if ((Integer) subtitleData == null) {
            missing = " platform";
        } else {
            missing = "";
        }
        if ((String) bitmapData == null) {
            missing = missing.concat(" version");
        }
        if ((String) subtitleParserState == null) {
            missing = StringHelper.concat(missing, " buildVersion");
        }
        if ((Boolean) inflater == null) {
            missing = StringHelper.concat(missing, " jailbroken");
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(missing));
        }
        return new OsInfo((Integer) subtitleData, (String) bitmapData, (String) subtitleParserState, (Boolean) inflater);
    }

    @Override
    public final int getReplacementMode() {
        return 2;
    }

    public final void delete(String str) {
        ((Database) subtitleData).assertNotMainThread();
        // Takes a statement from the pool in subtitleParserState, which the Database constructor
        // fills with DeleteStatement mode 0.
        SqlStatement statement = ((StatementPool) subtitleParserState).acquire();
        // Parameter 1 is bound to SQL NULL when str is null.
        if (str == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str);
        }
        ((Database) subtitleData).beginTransaction();
        // setTransactionSuccessful is reached only if the update does not throw; the finally block
        // ends the transaction and returns the statement to the pool either way.
        try {
            statement.executeUpdateDelete();
            ((Database) subtitleData).setTransactionSuccessful();
        } finally {
            ((Database) subtitleData).endTransaction();
            ((StatementPool) subtitleParserState).release(statement);
        }
    }

    @Override
    public final Object get() {
        // Each call resolves all four providers afresh and builds a new WorkStarter.
        Executor executor = (Executor) ((Provider) subtitleData).get();
        BackendStore backendStore = (BackendStore) ((Provider) bitmapData).get();
        TaskScheduler scheduler = (TaskScheduler) ((Provider) subtitleParserState).get();
        EventStore eventStore = (EventStore) ((Provider) inflater).get();
        return new WorkStarter(executor, backendStore, scheduler, eventStore);
    }

    public final void deleteAll() {
        ((Database) subtitleData).assertNotMainThread();
        // Uses the second pool, DeleteStatement mode 1, with no parameters bound; otherwise it
        // follows the same transaction and release pattern as delete.
        SqlStatement statement = ((StatementPool) inflater).acquire();
        ((Database) subtitleData).beginTransaction();
        try {
            statement.executeUpdateDelete();
            ((Database) subtitleData).setTransactionSuccessful();
        } finally {
            ((Database) subtitleData).endTransaction();
            ((StatementPool) inflater).release(statement);
        }
    }

    public final ConstraintLayout getRoot() {
        // Every branch returns subtitleData, which inflate fills with the root layout.
        switch ($r8$classId) {
            case 10:
                return (ConstraintLayout) subtitleData;
            case 11:
                return (ConstraintLayout) subtitleData;
            case 12:
                return (ConstraintLayout) subtitleData;
            default:
                return (ConstraintLayout) subtitleData;
        }
    }

    /**
     * Runs the insert adapter from bitmapData inside a transaction on the Database in
     * subtitleData; a throw skips setTransactionSuccessful but the transaction is still ended.
     */
    public final void insert(ProgressEntry entry) {
        ((Database) subtitleData).assertNotMainThread();
        ((Database) subtitleData).beginTransaction();
        try {
            ((InsertDao) bitmapData).insert(entry);
            ((Database) subtitleData).setTransactionSuccessful();
        } finally {
            ((Database) subtitleData).endTransaction();
        }
    }

    /**
     * Nothing needs clearing here, because parse resets its per-cue state at the start of every
     * call.
     */
    @Override
    public final void reset() {
    }

    /**
     * Stores the four slots as given; inflate uses this constructor with id 12.
     */
    public ActivityPreferencesBinding(Object subtitleData, Object bitmapData, Object subtitleParserState, Object inflater, int classId) {
        this.$r8$classId = classId;
        this.subtitleData = subtitleData;
        this.bitmapData = bitmapData;
        this.subtitleParserState = subtitleParserState;
        this.inflater = inflater;
    }

    /**
     * Builds the data-access role with id 0. The insert adapter receives this object, the Database
     * and 4; the two statement pools differ only in their 0 and 1 arguments.
     */
    public ActivityPreferencesBinding(Database database) {
        $r8$classId = 0;
        this.subtitleData = database;
        bitmapData = new InsertAdapter(this, database, 4);
        subtitleParserState = new DeleteStatement(database, 0);
        inflater = new DeleteStatement(database, 1);
    }
}
