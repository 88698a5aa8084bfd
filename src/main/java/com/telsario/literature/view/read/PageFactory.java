package com.telsario.literature.view.read;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import chinese.converter.core.ChineseConverter;
import com.telsario.literature.R;
import com.telsario.literature.ReaderApplication;
import com.telsario.literature.model.bean.BookReadRecord;
import com.telsario.literature.model.bean.Books;
import com.telsario.literature.model.bean.Chapter;
import com.telsario.literature.model.bean.ReadChapterData;
import com.telsario.literature.model.local.BookLocalDataSource;
import com.telsario.literature.model.local.ConfigStore;
import com.telsario.literature.utils.DataCache;
import com.telsario.literature.utils.DeviceUtils;
import com.telsario.literature.utils.ImageUtils;
import com.telsario.literature.utils.Logger;
import com.telsario.literature.utils.share.ColorResolver;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PageFactory {
    /**
     * Byte offsets at which each paragraph of a chapter ends, filled by buildPageLines (with a
     * leading -1 for the chapter name when it starts at 0) or by setPositions; drawSelection uses
     * consecutive entries as the bounds of the selected paragraph.
     */
    private List<Integer> positions;
    private MappedByteBuffer fileBuffer;
    private long fileLength;
    private String currentChapterCode;
    private String previousChapterCode;
    private String nextChapterCode;
    /**
     * Paragraph texts parallel to positions, built by buildPageLines; blank paragraphs are kept as
     * empty strings so that indexes stay aligned with positions.
     */
    private List<String> chapterLines;
    private Books book;
    /**
     * Set by restoreReadRecord and used to build chapter cache paths and to save the read record.
     */
    private String bookId;

    private boolean selecting;
    private boolean isShowNotice = false;
    private boolean isBuyShow = false;
    private String notice;

    private int readPageIndex = 0;
    /**
     * Byte offset restored from the read record; paginateChapter opens the page whose range
     * contains it.
     */
    private int readPosition = 0;
    /**
     * Byte offset the render methods re-anchor to when repaginating; -1 means none is captured
     * yet. Once captured it stays fixed across repeated renders until refresh() sets it back to
     * -1, so successive relayouts keep returning to the same text.
     */
    private int fontSizeChangedOrPageTurnStartPos = -1;

    /**
     * Byte range of the page being shown, parsed from lineCache in loadPageData or set during
     * pagination; the start is what saveReadRecord persists.
     */
    private int readPageStartPos = 0;
    private int readPageEndPos = 0;
    /**
     * Used both to decode chapter bytes and to turn wrapped lines back into byte lengths, so the
     * line byte ranges depend on it.
     */
    private String encoding = "UTF-8";

    /**
     * Page index to "start&end" byte range for the current chapter, copied from the cache.
     */
    private Map<Integer, String> lineCache = new HashMap<>();
    /**
     * Lines of the page being shown, still carrying their marker characters.
     */
    private List<String> pageLines = new ArrayList<String>();
    /**
     * One "start;end" byte range per entry of pageLines, in the same order; drawSelection reads
     * the start value.
     */
    private List<String> linePositions = new ArrayList<>();
    private List<String> titleLines = new ArrayList<String>();
    /**
     * -1 means no progress was set, and drawProgressBar then draws nothing.
     */
    private float readProgress = -1;
    private String pageInfo;
    private Context context;

    private String footerText = "";
    /**
     * Click regions drawn on the last page, keyed "charge", "batchBuy", "band" or "nodata", each
     * valued "left&right&top&bottom" in pixels; drawPage clears it before every draw.
     */
    private Map<String, String> metaRegions = new ArrayMap<>();
    /**
     * Set by resetChapter to record which way the last chapter switch went, so turnPage can step
     * back; nextPage and prevPage clear both flags when they stay inside a chapter.
     */
    private boolean loadingNext = false;
    private boolean loadingPrevious = false;
    /**
     * Index into positions of the selected paragraph, -1 when none; on a chapter's first page
     * entry 0 is the chapter name.
     */
    private int selectedLine = -1;
    private ReadResourceCache paints;
    private ChapterCache2 cache;
    private ChineseConverter converter;
    private ReadConfig config;

    /**
     * Takes the shared config, chapter cache and paint cache and loads the paint cache's bitmaps;
     * if the converter fails to load, the exception is printed and converter remains null.
     */
    public PageFactory() {
        this.context = ReaderApplication.instance;
        this.config = ReadConfig.getInstance();
        this.cache = ChapterCache2.getInstance();
        this.paints = ReadResourceCache.getInstance();
        paints.loadBitmaps();
        try {
            converter = ChineseConverter.getInstance();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // word-wrap title lines for the cover page
    private void buildTitleLines() {
        // Rebuilds only when there are no lines yet or the placeholder line is still shown, so a
        // title that is already wrapped is reused until clearPages empties the list.
        if (titleLines == null || titleLines.isEmpty() || titleLines.get(0).equals("加载中")) {
            titleLines.clear();
            if (book == null || TextUtils.isEmpty(book.bookTitle)) {
                titleLines.add("加载中");
            } else {
                String remaining = book.bookTitle;
                // Each pass takes as many characters as breakText fits in the content width; the
                // loop ends once only spaces remain, so trailing spaces never form a line.
                while (remaining.replaceAll(" ", "").length() > 0) {
                    int count = paints.getContentPaint().breakText(remaining, true, config.getContentWidth(), null);
                    titleLines.add(remaining.substring(0, count));
                    remaining = remaining.substring(count);
                }
            }
        }
    }

    /**
     * Copies the cached pagination of the current chapter into the fields for readPageIndex,
     * clamping the index to the last page when pages exist. The page's "start&end" entry sets
     * readPageStartPos and readPageEndPos. When the page has no range entry, it returns with both
     * positions at 0 and no read record is saved.
     */
    private void loadPageData() {
        pageLines.clear();
        linePositions.clear();
        List<List<String>> pages = this.cache.getPageLines(currentChapterCode);
        if (pages != null && !pages.isEmpty() && pages.size() > 0) {
            readPageIndex = Math.min(readPageIndex, pages.size() - 1);
            pageLines.addAll(pages.get(readPageIndex));
        }
        List<List<String>> positions = this.cache.getTempPageLines(currentChapterCode);
        if (positions != null && !positions.isEmpty() && positions.size() > 0) {
            linePositions.addAll(positions.get(readPageIndex));
        }
        lineCache.clear();
        Map<Integer, String> map = this.cache.getLineTexts(currentChapterCode);
        if (map != null && !map.isEmpty() && map.size() > 0) {
            lineCache.putAll(map);
        }
        readPageStartPos = 0;
        readPageEndPos = 0;
        if (lineCache != null && !lineCache.isEmpty()) {
            // Clamped again against the range map, which loadChapterPages and paginateChapter fill
            // in the same pass as the page list.
            if (readPageIndex >= lineCache.size()) {
                readPageIndex = lineCache.size() - 1;
            }
            if (TextUtils.isEmpty(lineCache.get(readPageIndex))) {
                return;
            }
            // A value such as "1200&2480" gives start 1200 and end 2480.
            String[] parts = lineCache.get(readPageIndex).split("&");
            readPageStartPos = Integer.parseInt(parts[0]);
            readPageEndPos = Integer.parseInt(parts[1]);
        }
        saveReadRecord();
    }

    /**
     * Persists the start byte of the shown page with the chapter code read as an integer; an empty
     * code is stored as chapter 0. Every successful loadPageData calls this, so each page change
     * updates the record.
     */
    private void saveReadRecord() {
        int pos = 0;
        if (!TextUtils.isEmpty(currentChapterCode)) {
            pos = Integer.parseInt(currentChapterCode);
        }
        BookLocalDataSource.getInstance().saveReadRecordWithPosition(bookId, book, pos, getChapterName(), readPageStartPos);
    }

    // draws a body line, spreading the leftover width evenly between its characters
    private int drawJustifiedLine(Canvas canvas, Paint.FontMetricsInt fontMetrics, List<String> pageLines, String rawLine, String lineTag, String unusedText1, String unusedText2, boolean isLastLineMarker, int charCount, int unused1, int unused2, int baselineY, int lineIndex, float unusedX, float xPos, float[] measureBuf) {
        // Draws one body line and returns the y of the next line. Paragraph-end lines are drawn as
        // one string; other lines are drawn character by character, with the spare width split
        // evenly over the charCount - 1 gaps. On a chapter not marked read, the last character of
        // the page's last line becomes an ellipsis.
        Paint.FontMetricsInt metrics = paints.getTextPaint().getFontMetricsInt();
        // Centres the glyph box in a textSize-high slot. With textSize 48, top -50 and bottom 13,
        // (48 - 13 - 50) / 2 truncates to -7, and subtracting top gives a baseline 43 px below the
        // slot's top.
        int offset = (config.getTextSize() - metrics.bottom + metrics.top) / 2 - metrics.top;
        String text = convertText(rawLine);
        if (isLastLineMarker) {
            String toRender = text;
            if (!isCurrentRead() && lineIndex == pageLines.size() - 1) {
                toRender = toRender.substring(0, toRender.length() - 1) + "…";
            }
            canvas.drawText(toRender, xPos, baselineY + offset, paints.getTextPaint());
        } else {
            // Spare width is the screen width minus the text width, the left start and
            // getContentBottomSpacing as right margin. For example, 1080 - 900 - 60 - 60 leaves 60
            // px, so 31 characters get 2 px in each gap.
            float remaining = (float) (config.getScreenWidth() - paints.getTextPaint().measureText(text)) - xPos - config.getContentBottomSpacing();
            float insertedSpace = 0.0F;
            if (remaining > 0.0F) {
                insertedSpace = remaining / (charCount - 1);
            }
            for (int c = 0; c < charCount; ++c) {
                // The else branch is taken only for the final character of the page's last line on
                // a chapter not marked read.
                if (lineIndex != pageLines.size() - 1 || c != charCount - 1 || isCurrentRead()) {
                    String ch = text.substring(c, c + 1);
                    canvas.drawText(ch, xPos, baselineY + offset, paints.getTextPaint());
                    paints.getTextPaint().getTextWidths(ch, measureBuf);
                    xPos = xPos + measureBuf[0] + insertedSpace;
                } else {
                    canvas.drawText("…", xPos, baselineY + offset, paints.getTextPaint());
                }
            }
        }
        // A paragraph-end line adds the extra paragraph gap that paginate subtracted as
        // flowerTagLines, keeping drawn height in step with the pagination budget.
        if ("✿".equals(lineTag)) {
            baselineY += config.getDisplayLineSpacing();
        }
        baselineY += config.getLineSpacing() + config.getTextSize();
        return baselineY;
    }

    // draws a centered chapter heading line
    private int drawSpecialLine(String rawLine, String lineTag, int baselineY, Canvas canvas) {
        // Draws a title line centred in a lineHeight band; the highlight appears only while
        // selecting with selectedLine 0. A ❤ line advances y by a line plus spacing, and the final
        // ★ line by a line plus the top bar height, so starting from getBottomBarHeight the total
        // equals the topMargin paginate computed.
        paints.getContentPaint().getTextBounds(rawLine, 0, rawLine.length(), new Rect());
        Paint.FontMetricsInt fm = paints.getContentPaint().getFontMetricsInt();
        int y = (config.getLineHeight() - fm.bottom + fm.top) / 2 - fm.top;
        if (selectedLine == 0 && selecting) {
            int right = (config.getScreenWidth() + (int) paints.getContentPaint().measureText(rawLine)) / 2;
            canvas.drawRect((config.getScreenWidth() - (int) paints.getContentPaint().measureText(rawLine)) / 2, baselineY, right, baselineY + config.getLineHeight(), paints.getReadBgPaint());
        }
        canvas.drawText(convertText(rawLine), (config.getScreenWidth() - (int) paints.getContentPaint().measureText(rawLine)) / 2, baselineY + y, paints.getContentPaint());
        if ("❤".equals(lineTag)) {
            baselineY += config.getLineSpacing() + config.getLineHeight();
        }
        if ("★".equals(lineTag)) {
            baselineY += config.getLineHeight() + config.getTopBarHeight();
        }
        return baselineY;
    }

    // paginates a chapter: reads byte data, word-wraps text, accumulates lines until page is full
    private ReadChapterData paginate(String chapterCode, List<List<String>> outputLines, int startPos) {
        // Builds one page starting at byte offset startPos and returns its lines, per-line byte
        // ranges, and start and end offsets; the end is where the next page begins. When
        // outputLines is empty this is the chapter's first page, so the chapter name, cut to 16
        // characters plus an ellipsis, is wrapped into centred title lines first. Body text is
        // then taken one paragraph chunk at a time and wrapped until the line budget derived from
        // the free height is used up.
        int pos = startPos;
        ReadChapterData result = new ReadChapterData();
        List<String> pageLines = new ArrayList<String>();
        List<String> pagePositions = new ArrayList<String>();
        String currentLine = "";

        long totalLen = cache.getPosition(chapterCode);

        // Callers pass the pages built so far, so only the first page of a chapter gets the title.
        if (outputLines.isEmpty() || outputLines == null || outputLines.size() == 0) {
            String chapterName = getChapter(chapterCode) != null ? getChapter(chapterCode).chapterName : "";
            if (!TextUtils.isEmpty(chapterName)) {
                if (chapterName.length() > 16) {
                    chapterName = chapterName.substring(0, 16) + "…";
                }
                // If the title alone fills the screen, the page holds only title lines and its
                // start equals its end, so the next call begins the body at the same offset.
                int maxLines = (config.getScreenHeight() - config.getBottomBarHeight() - config.getHorizontalInset()) / (config.getLineHeight() + config.getLineSpacing());
                while (chapterName.length() > 0) {
                    int count = paints.getContentPaint().breakText(chapterName, true, config.getContentWidth(), null);
                    pageLines.add(chapterName.substring(0, count) + "❤");
                    pagePositions.add("0;0");

                    chapterName = chapterName.substring(count);
                    if (pageLines.size() >= maxLines) {
                        result.setPageContents(pageLines);
                        result.setPageContentlinePositions(pagePositions);
                        result.setStartPosition(startPos);
                        result.setEndPosition(startPos);
                        return result;
                    }
                }
            }
        }

        int titleLineCount = 0;
        int topMargin = 0;
        if (!pageLines.isEmpty() && pageLines.size() > 0) {
            titleLineCount = pageLines.size();
            topMargin = config.getLineHeight() + config.getLineSpacing();
            // n title lines take n line steps minus one trailing spacing, plus the bottom and top
            // bar heights. For example, 2 lines of height 60 with spacing 20 and bars of 100 and
            // 40 give 160 - 20 + 140 = 280.
            topMargin = topMargin * titleLineCount - config.getLineSpacing() + config.getBottomBarHeight() + config.getTopBarHeight();
            String lastLine = pageLines.get(titleLineCount - 1);
            // The last title line is retagged ★ so that drawSpecialLine adds the top bar gap after
            // it instead of ordinary spacing.
            String replacementLine = lastLine.replace("❤", "★");
            pageLines.set(titleLineCount - 1, replacementLine);
        }
        // Pages without title lines reserve getContentOffsetX, the same offset drawPage starts
        // body text at.
        int usableHeight = (topMargin == 0) ? config.getContentOffsetX() : topMargin;

        int pageHeight = config.getScreenHeight() - usableHeight - config.getHorizontalInset();

        // leave room for the buy buttons on unpaid chapters
        if (getChapter(chapterCode) != null && !getChapter(chapterCode).isRead()) {
            // The reserve is getContentMaxWidth, the distance above the screen bottom where
            // drawBuyButtons puts its first button, plus 120 dp.
            pageHeight = pageHeight - config.getContentMaxWidth() - DeviceUtils.dpFloatToPx(context, 120.0F);
        }

        // The budget counts body lines of text size plus spacing, falling back to text size alone
        // when not even one step fits; for example 1600 px with 48 + 16 px steps gives 25 lines.
        // Title lines are added on top because they are already in pageLines while their height
        // sits in usableHeight.
        int maxTotalLines = pageHeight / (config.getTextSize() + config.getLineSpacing());
        if (maxTotalLines == 0) {
            maxTotalLines = pageHeight / config.getTextSize();
        }
        int maxContentLines = maxTotalLines + titleLineCount;
        int flowerTagLines = 0;
        while (pageLines.size() < maxContentLines) {
            if (pos >= totalLen) {
                break;
            }

            // Reads the paragraph chunk that starts at pos, including its terminating newline
            // byte; endPos is where the following chunk begins.
            byte[] rawBytes = this.readPreviousBytes(chapterCode, pos);
            boolean isParagraphStart = isParagraphStart(chapterCode, pos);
            int endPos = pos + rawBytes.length;

            try {
                currentLine = new String(rawBytes, encoding);
            } catch (Exception e) {
                Logger.logErrorFormat("PageFactory", e.getLocalizedMessage());
            }
            // Line breaks become spaces so that only visible text is wrapped; chunks with nothing
            // but spaces are skipped by advancing pos.
            currentLine = currentLine.replaceAll("\r", " ").replaceAll("\n", " ");
            if (currentLine.replaceAll(" ", "").length() == 0 || currentLine.length() == 0) {
                pos = endPos;
                continue;
            }
            boolean isFirstLine = true;
            while (currentLine.replaceAll(" ", "").length() > 0) {
                Paint paint = paints.getTextPaint();
                // A paragraph's first line is two text sizes narrower, leaving room for the indent
                // drawPage adds for the ❀ prefix.
                float maxTextWidth = isParagraphStart ? config.getContentWidth() - (config.getTextSize() * 2) : (float) config.getContentWidth();
                int maxLineChars = paint.breakText(currentLine, true, maxTextWidth, null);

                // Stops characters in getForbiddenLineStarts from opening a line when the chunk
                // does not fit: if the character after the break is listed, the break moves back
                // one, and if the character before the break is listed too, it moves back two.
                if (config.getForbiddenLineStarts() != null && config.getForbiddenLineStarts().size() > 0 && maxLineChars < currentLine.length()) {
                    char topChar = currentLine.charAt(maxLineChars);
                    char lastChar = currentLine.charAt(maxLineChars - 1);
                    boolean lastCharForbidden = false;
                    if (!Character.isSpaceChar(lastChar) && lastChar != 0) {
                        Iterator<String> it = config.getForbiddenLineStarts().iterator();
                        while (it.hasNext()) {
                            String v = it.next();
                            if ((Character.isSpaceChar(lastChar) || lastChar == 0)) {
                                continue;
                            }
                            if (String.valueOf(lastChar).equals(v)) {
                                lastCharForbidden = true;
                                break;
                            }
                        }
                    }
                    //最后俩字符都不换行
                    if (!Character.isSpaceChar(topChar) && topChar != 0) {
                        Iterator<String> it = config.getForbiddenLineStarts().iterator();
                        while (it.hasNext()) {
                            String v = it.next();
                            if (String.valueOf(topChar).equals(v)) {
                                maxLineChars--;
                                if (lastCharForbidden) {
                                    maxLineChars--;
                                }
                                break;// 挪到下一行行首

                            }
                        }
                    }

                }

                // Taking at least one character ensures each pass consumes text even when the
                // break moved to zero or below.
                maxLineChars = Math.max(maxLineChars, 1);
                String line = currentLine.substring(0, maxLineChars);
                if (line.trim().length() == 0 || line.replaceAll(" ", "").length() == 0) {
                    currentLine = currentLine.substring(maxLineChars);
                    continue;
                }
                // Only the first line emitted for a paragraph gets the ❀ prefix, since
                // isParagraphStart is cleared after it.
                pageLines.add(isParagraphStart ? "❀" + line : line);
                // The first line of a chunk starts at pos + 1 and ends at its byte length + pos;
                // each later line starts at the previous line's end value. With pos 0 and two
                // 30-byte lines the ranges are "1;30" and "30;59".
                int ps = pos + 1;
                try {
                    if (!isFirstLine && pagePositions != null && pagePositions.size() > 0) {
                        ps = Integer.parseInt(pagePositions.get(pagePositions.size() - 1).split(";")[1]);
                    }
                    pagePositions.add(ps + ";" + (line.getBytes(encoding).length + ps - 1));
                    isFirstLine = false;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                currentLine = currentLine.substring(maxLineChars);
                // Stopping mid-paragraph leaves the rest in currentLine, which decides where the
                // next page resumes.
                if (pageLines.size() >= maxContentLines) {
                    break;
                }
                isParagraphStart = false;
            }
            // A chunk whose segments were all blank adds no line and only advances pos.
            if (isFirstLine) {
                pos = endPos;
                continue;
            }

            // Tagging ✿ when the chunk was fully used marks the paragraph end, which drawPage
            // draws unjustified and follows with the extra paragraph gap.
            if (currentLine.replaceAll(" ", "").length() == 0) {
                String last = pageLines.get(pageLines.size() - 1);
                pageLines.set(pageLines.size() - 1, last + "✿");
            } else {
                String last = pageLines.get(pageLines.size() - 1);
                pageLines.set(pageLines.size() - 1, last);
            }
            // When text remains, the next page resumes inside this chunk, so its unconsumed bytes
            // are subtracted from endPos; a 300-byte chunk at pos 1000 with 120 bytes left gives
            // pos 1180.
            if (currentLine.length() != 0) {
                try {
                    pos = endPos - currentLine.getBytes(encoding).length;
                } catch (UnsupportedEncodingException e) {
                    Logger.logErrorFormat("PageFactory", e.getLocalizedMessage());
                    pos = endPos;
                }
            } else {
                pos = endPos;
            }
            // Each completed paragraph costs getDisplayLineSpacing pixels, so the budget is
            // recomputed from the reduced height, allowing one extra line when the remainder still
            // fits a line of text without spacing. With 1000 px and 64 px steps that is 15 lines
            // with 40 px over, less than a 48 px text size, so no extra line.
            flowerTagLines += currentLine.replaceAll(" ", "").length() == 0 ? config.getDisplayLineSpacing() : 0;
            int adjustedHeight = pageHeight - flowerTagLines;
            int lineStep = config.getTextSize() + config.getLineSpacing();
            maxTotalLines = adjustedHeight / lineStep;
            maxContentLines = maxTotalLines + titleLineCount;
            if (adjustedHeight - lineStep * maxTotalLines >= config.getTextSize()) {
                maxContentLines++;
            }
        }
        result.setPageContentlinePositions(pagePositions);
        result.setPageContents(pageLines);
        result.setStartPosition(startPos);
        // The end offset is the byte where the next page starts, and it reaches the chapter length
        // once the text is used up.
        result.setEndPosition(pos);
        return result;
    }

    // draws highlight rectangle behind selected text within a line
    private void drawSelection(Canvas canvas, String rawLine, boolean isLastLineMarker, int unused1, int lineIndex, float xPos, int baselineY) {
        // While selecting, highlights a body line whose start byte falls inside the selected
        // paragraph: above positions[selectedLine - 1] and at most positions[selectedLine]. On the
        // first page, selectedLine 0 is the chapter name, which drawSpecialLine highlights, so
        // this returns at once.
        if (readPageIndex == 0 && selectedLine == 0)
            return;
        if (!selecting || linePositions == null || linePositions.size() <= lineIndex || !linePositions.get(lineIndex).contains(";") || positions == null || positions.size() <= selectedLine)
            return;
        int curLineStartPos = Integer.valueOf(linePositions.get(lineIndex).split(";")[0]);

        Logger.logWarning("---curLineStartPos--" + curLineStartPos + "-->" + rawLine);
        Logger.logWarning("---startPos--->" + (selectedLine != 0 ? positions.get(selectedLine - 1) : 0) + "-->" + positions.get(selectedLine));
        // Only the upper bound applies here: on page 0, entry 1 is the first paragraph after the
        // -1 title entry, and on later pages entry 0 is the first paragraph listed. In the general
        // case, with positions [-1, 12, 32] and selectedLine 2, a line starting at 20 is
        // highlighted and one starting at 5 is not.
        if (readPageIndex == 0 && selectedLine == 1 || readPageIndex > 0 && selectedLine == 0) {
            if (curLineStartPos >= positions.get(selectedLine)) {
                return;
            }
        } else if (curLineStartPos <= positions.get(selectedLine - 1) || curLineStartPos > positions.get(selectedLine)) {
            return;
        }

        float endX;
        // Justified lines reach the right margin, so their highlight runs to that edge; a
        // paragraph's last line ends at its measured width.
        if (!isLastLineMarker) {
            endX = config.getScreenWidth() - config.getContentBottomSpacing();
        } else
            endX = xPos + paints.getTextPaint().measureText(rawLine);

        canvas.drawRect(xPos, baselineY, endX, baselineY + config.getTextSize(), paints.getReadBgPaint());
    }

    /**
     * Maps a chapter file read-only, records its length and buffer in the cache under chapterCode,
     * then paginates it page by page and stores the three pagination structures. A chapter not
     * marked read stops after its first page. Exceptions are printed, leaving whatever was stored
     * before the failure.
     */
    private void cacheChapterFile(String chapterCode, String filePath) {
        try {
            File file = new File(filePath);
            long fileLength = file.length();
            if (file != null && file.exists()) {
                RandomAccessFile raf = new RandomAccessFile(file, "r");
                MappedByteBuffer mappedBuf = raf.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, fileLength);
                cache.putPosition(fileLength, chapterCode);
                cache.putMappedBuffer(mappedBuf, chapterCode);
            }
            List<List<String>> chapterPages = new ArrayList<List<String>>();
            List<List<String>> pageLinePositions = new ArrayList<List<String>>();
            Map<Integer, String> pageRanges = new ArrayMap<>();
            ReadChapterData chapterData = new ReadChapterData();
            // The first page starts at the end position of a fresh ReadChapterData, and each later
            // page starts at the end of the page before it.
            int startPos = chapterData.getEndPosition();
            do {
                chapterData = paginate(chapterCode, chapterPages, startPos);

                if (chapterData != null) {
                    chapterPages.add(chapterData.getPageContents());
                    pageLinePositions.add(chapterData.getPageContentlinePositions());
                    pageRanges.put(chapterPages.size() - 1, chapterData.getStartPosition() + "&" + chapterData.getEndPosition());
                }
                startPos = chapterData.getEndPosition();
                // Stops once the next start reaches the mapped length recorded above.
                if (startPos >= cache.getPosition(chapterCode) || !getChapter(chapterCode).isRead()) {
                    break;
                }
            } while (true);

            cache.putPageLines(chapterPages, chapterCode);
            cache.putTempPageLines(pageLinePositions, chapterCode);
            cache.putLineTexts(pageRanges, chapterCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // reads one paragraph's bytes, walking the buffer backwards from the given offset to the next newline
    private byte[] readPreviousBytes(String chapterCode, int pos) {
        int i;
        // Logical offset pos maps to buffer index length - 1 - pos, so reading forward in the text
        // walks the mapped buffer from its end towards index 0. The walk stops after a newline or
        // carriage return byte, which is included. With length 10, pos 0, 'a' at index 9, 'b' at 8
        // and a newline at 7, the result is those three bytes in that order; without a newline the
        // chunk runs to index 0.
        int backPos = (int) cache.getPosition(chapterCode) - pos - 1;
        int startPos = backPos;
        while (startPos >= 0) {
            byte b = cache.getMappedBuffer(chapterCode).get(startPos--);
            if (b == 10 || b == 13) {
                break;
            }
        }
        byte[] bytes = new byte[backPos - startPos];
        for (i = 0; i < bytes.length; ++i) {
            bytes[i] = cache.getMappedBuffer(chapterCode).get(backPos - i);
        }
        return bytes;
    }

    // loads all pages for the current chapter into the cache, selecting the page that contains the given position
    private void loadChapterPages(Canvas canvas, int targetPosition) {
        // Repaginates the current chapter and records in readPageIndex, readPageStartPos and
        // readPageEndPos the page whose byte range contains targetPosition. A target of -1 or 0
        // picks the first page, and after a pick the target becomes -2, which fails the range test
        // for non-negative offsets. Chapters not marked read force -1 and stop after one page. The
        // cover chapter is drawn directly instead, and empty structures are stored for it.
        List<List<String>> chapterPages = new ArrayList<List<String>>();
        List<List<String>> pageLinePositions = new ArrayList<List<String>>();
        Map<Integer, String> pageRanges = new ArrayMap<>();
        ReadChapterData readChapterData = new ReadChapterData();
        int startPos = readChapterData.getEndPosition();

        if (lineCache != null)
            lineCache.clear();
        else
            lineCache = new ArrayMap<>();
        if (!Chapter.BOOKCOVERCODE.equals(currentChapterCode)) {
            do {
                readChapterData = paginate(currentChapterCode, chapterPages, startPos);
                if (readChapterData != null) {
                    chapterPages.add(readChapterData.getPageContents());
                    pageLinePositions.add(readChapterData.getPageContentlinePositions());
                    pageRanges.put(chapterPages.size() - 1, readChapterData.getStartPosition() + "&" + readChapterData.getEndPosition());
                }
                if (getCurrentChapter() != null && !getCurrentChapter().isRead()) {
                    targetPosition = -1;
                }
                if (targetPosition == -1 || targetPosition == 0 || targetPosition >= readChapterData.getStartPosition() && targetPosition < readChapterData.getEndPosition()) {
                    readPageIndex = chapterPages.size() - 1;
                    readPageStartPos = readChapterData.getStartPosition();
                    readPageEndPos = readChapterData.getEndPosition();
                    targetPosition = -2;
                }

                startPos = readChapterData.getEndPosition();
                // More pages follow only while bytes remain and the chapter is marked read.
                if (startPos < this.cache.getPosition(this.currentChapterCode)) {
                    if (isCurrentRead()) {
                        continue;
                    } else {
                        break;
                    }
                }

                break;
            } while (true);
        } else {
            drawPage(canvas, null);
        }

        lineCache.putAll(pageRanges);

        this.cache.putPageLines(chapterPages, this.currentChapterCode);
        this.cache.putTempPageLines(pageLinePositions, this.currentChapterCode);
        this.cache.putLineTexts(pageRanges, this.currentChapterCode);

    }

    // checks if the given byte offset is the start of a paragraph (preceded by a newline)
    private boolean isParagraphStart(String chapterCode, int pos) {
        // Offset 0 counts as a paragraph start; otherwise the byte just before pos in text order,
        // at buffer index length - pos, must be a newline or carriage return. With length 10 and
        // pos 3, index 7, logical offset 2, is checked. When pos is at or past the length, the
        // index is 0 or less and the result is false.
        int totalLen = (int) cache.getPosition(chapterCode);
        int backPos = totalLen - pos - 1;
        if (backPos == totalLen - 1) {
            return true;
        } else {
            backPos++;
            if (backPos > 0) {
                byte currentTemp = cache.getMappedBuffer(chapterCode).get(backPos);
                if (currentTemp == 10 || currentTemp == 13) {
                    return true;
                }
            }
            return false;
        }
    }

    // resets current chapter state: sets page index based on direction, reloads page data
    private void resetChapter(boolean isPrevChapter) {
        // Records the direction of the chapter switch in the loading flags and opens the new
        // current chapter at page 0, or at its last cached page when isPrevChapter is set; with no
        // cached pages the index stays 0.
        loadingNext = !isPrevChapter;
        loadingPrevious = isPrevChapter;
        readPageIndex = 0;
        List<List<String>> pages = this.cache.getPageLines(this.currentChapterCode);
        if (pages != null && !pages.isEmpty() && pages.size() > 0 && isPrevChapter) {
            readPageIndex = pages.size() - 1;
        }
        loadPageData();
    }

    /**
     * Runs text through the converter only when the read-font-style setting is on; several callers
     * measure the unconverted string and draw the converted one.
     */
    private String convertText(String str) {
        if (ConfigStore.getInstance().isReadFontStyle()) {
            str = converter.convert(str);
        }
        return str;
    }

    /**
     * A colour of 0 means none is configured, so the default background bitmap is drawn at the
     * origin instead.
     */
    private void drawBackground(Canvas canvas) {
        int bgColor = getBackgroundColor();
        if (bgColor != 0) {
            canvas.drawColor(bgColor);
        } else {
            canvas.drawBitmap(paints.getScaledDefaultBgBitmap(), 0, 0, new Paint());
        }
    }

    // draws the chapter title in the header
    private void drawChapterTitle(Canvas canvas) {
        // Draws the current chapter name at the left padding, vertically centred in a band of
        // getTextInset height from the top of the screen.
        Chapter chapter = getChapter(currentChapterCode);
        String chapterTitle = chapter == null ? "" : chapter.chapterName;
        if (!TextUtils.isEmpty(chapterTitle)) {
            int len;
            //vivo notch space for chapter title
            if (ReaderApplication.isVivo) {
                // When ReaderApplication.isVivo is set, the width is half of what remains after
                // the notch dimension, and a title that does not fit keeps len - 1 characters plus
                // an ellipsis.
                int maxWidth = (config.getContentWidth() - context.getResources().getDimensionPixelOffset(R.dimen.vivo_notch_width)) / 2;
                len = paints.getTitlePaint().breakText(chapterTitle, true, maxWidth, null);
                if (chapterTitle.length() > len) {
                    chapterTitle = chapterTitle.substring(0, len - 1) + "…";
                }
            }
            paints.getTitlePaint().getTextBounds(chapterTitle, 0, chapterTitle.length(), new Rect());
            Paint.FontMetricsInt fm = paints.getTitlePaint().getFontMetricsInt();
            len = (config.getTextInset() - fm.bottom + fm.top) / 2 - fm.top;
            canvas.drawText(convertText(chapterTitle), config.getPaddingHorizontal(), len, paints.getTitlePaint());
        }
    }

    /**
     * Draws right-aligned text in the bottom band of getHorizontalInset height: "n/total" when
     * page-number progress is on (page index 4 of 12 shows "5/12"), otherwise the text from
     * setPageInfo.
     */
    private void drawPageInfo(Canvas canvas) {
        String info = pageInfo;
        if (ConfigStore.getInstance().isProgressShowPage()) {
            String pageCount = readPageIndex + 1 + "/" + this.cache.getPageLines(this.currentChapterCode).size();
            info = pageCount;
        }
        if (!TextUtils.isEmpty(info)) {
            int x = (int) ((float) (config.getScreenWidth() - config.getContentBottomSpacing()) - paints.getHeaderPaint().measureText(info));

            paints.getHeaderPaint().getTextBounds(info, 0, info.length(), new Rect());
            Paint.FontMetricsInt fm = paints.getHeaderPaint().getFontMetricsInt();
            int bottomOffset = (config.getHorizontalInset() - fm.bottom + fm.top) / 2 - fm.top;
            canvas.drawText(info, x, config.getScreenHeight() - config.getHorizontalInset() + bottomOffset, paints.getHeaderPaint());
        }
    }

    /**
     * Draws the scaled header bitmap; drawPage calls it on a chapter's first page and on off-shelf
     * chapters.
     */
    private void drawBgTop(Canvas canvas) {
        canvas.drawBitmap(paints.getScaledTopBitmap(), 0.0f, 0.0f, null);
    }

    // draws the purchase/buy buttons area at the bottom of the current page
    private void drawBuyButtons(Canvas canvas) {
        // Stacks the purchase button, an optional batch-purchase button and an optional notice
        // downward from getScreenHeight() - getContentMaxWidth(), the height paginate reserves on
        // unread pages. Each area is stored in metaRegions as "left&right&top&bottom" so touches
        // can be matched to it. Nothing is drawn when book is null or has an empty fee type.
        if (book != null) {
            if (TextUtils.isEmpty(book.feeType)) {
                return;
            }
            Chapter c = getChapter(currentChapterCode);
            String price = "本章" + (c != null ? c.fee : "0");
            // Fee type "novel" prices the whole book and hides the batch button; other types show
            // the chapter fee, or 0 when the chapter is not cached.
            if ("novel".equals(book.feeType)) {
                price = "全本" + book.totalFee;
            }
            price = price + "苹果,点击购买";
            paints.getButtonTextPaint().getTextBounds(price, 0, price.length(), new Rect());
            int chargetStrWidth = (int) paints.getButtonTextPaint().measureText(price);
            int chargeStrX = (config.getScreenWidth() - chargetStrWidth) / 2;
            paints.getButtonTextPaint().getTextBounds(price, 0, price.length(), new Rect());
            Paint.FontMetricsInt chargeFm = paints.getButtonTextPaint().getFontMetricsInt();
            int chargeStrOffsetY = (config.getPopupHeight() - chargeFm.bottom + chargeFm.top) / 2 - chargeFm.top + 2;

            int chargeShapeTop = config.getScreenHeight() - config.getContentMaxWidth();
            int chargeShapeLeft = (config.getScreenWidth() - config.getPopupWidth()) / 2;
            int chargeShapeRight = chargeShapeLeft + config.getPopupWidth();
            int chargeShapeBottom = chargeShapeTop + config.getPopupHeight();
            RectF chargeShape = new RectF((float) chargeShapeLeft, (float) chargeShapeTop, (float) chargeShapeRight, (float) chargeShapeBottom);
            metaRegions.put("charge", chargeShapeLeft + "&" + chargeShapeRight + "&" + chargeShapeTop + "&" + chargeShapeBottom);
            canvas.drawRoundRect(chargeShape, DeviceUtils.dpFloatToPx(this.context, 21.0F), DeviceUtils.dpFloatToPx(this.context, 21.0F), paints.getBorderPaint());

            canvas.drawText(convertText(price), chargeStrX, chargeShapeTop + chargeStrOffsetY, paints.getButtonTextPaint());

            int lastShapeBottom = chargeShapeBottom;
            if (isBuyShow && !"novel".equals(book.feeType)) {
                String batchBuyStr = "批量购买";
                paints.getWhitePaint().getTextBounds("批量购买", 0, "批量购买".length(), new Rect());
                int batchBuyStrWidth = (int) paints.getWhitePaint().measureText("批量购买");
                int batchBuyStrX = (config.getScreenWidth() - batchBuyStrWidth) / 2;
                paints.getWhitePaint().getTextBounds("批量购买", 0, "批量购买".length(), new Rect());
                Paint.FontMetricsInt batchFm = paints.getWhitePaint().getFontMetricsInt();
                int batchBuyStrOffsetY = (config.getPopupHeight() - batchFm.bottom + batchFm.top) / 2 - batchFm.top;

                // The batch button sits 12 dp below the charge button, with the rebate bitmap 5 dp
                // right of its label and centred vertically in it.
                int batchBuyShapeTop = chargeShapeBottom + DeviceUtils.dpFloatToPx(context, 12.0F);
                int batchBuyShapeBottom = config.getPopupHeight() + batchBuyShapeTop;
                RectF batchBuyshape = new RectF((float) chargeShapeLeft, (float) batchBuyShapeTop, (float) chargeShapeRight, (float) batchBuyShapeBottom);

                metaRegions.put("batchBuy", chargeShapeLeft + "&" + chargeShapeRight + "&" + batchBuyShapeTop + "&" + batchBuyShapeBottom);
                canvas.drawRoundRect(batchBuyshape, DeviceUtils.dpFloatToPx(this.context, 21.0F), DeviceUtils.dpFloatToPx(this.context, 21.0F), paints.getButtonPaint());

                canvas.drawText(convertText(batchBuyStr), batchBuyStrX, batchBuyStrOffsetY + batchBuyShapeTop, paints.getWhitePaint());
                int rebateBitmapH = paints.getRebateBitmap().getHeight();
                int rebateBitmapTop = batchBuyShapeTop + ((config.getPopupHeight() - rebateBitmapH) / 2);
                int rebateBitmapX = batchBuyStrX + batchBuyStrWidth + DeviceUtils.dpFloatToPx(this.context, 5.0F);

                canvas.drawBitmap(paints.getRebateBitmap(), rebateBitmapX, rebateBitmapTop, null);
                lastShapeBottom = batchBuyShapeBottom;
            }

            if (this.isShowNotice) {
                String noticeTitle = this.notice;
                paints.getPageNumberPaint().getTextBounds(noticeTitle, 0, noticeTitle.length(), new Rect());
                int noticeWidth = (int) paints.getPageNumberPaint().measureText(noticeTitle);
                int noticeX = (config.getScreenWidth() - noticeWidth) / 2;

                // The notice goes 3 dp below whichever button was drawn last; its backing
                // rectangle uses colour 0, which is fully transparent.
                int noticeTop = lastShapeBottom + DeviceUtils.dpFloatToPx(this.context, 3.0F);
                int noticeBottom = config.getPopupHeight() + noticeTop;
                metaRegions.put("band", chargeShapeLeft + "&" + chargeShapeRight + "&" + noticeTop + "&" + noticeBottom);
                RectF rectF = new RectF((float) chargeShapeLeft, (float) noticeTop, (float) chargeShapeRight, (float) noticeBottom);
                Paint banner = new Paint(1);
                banner.setStyle(Paint.Style.FILL);
                banner.setColor(0);
                canvas.drawRect(rectF, banner);
                paints.getPageNumberPaint().getTextBounds(noticeTitle, 0, noticeTitle.length(), new Rect());
                Paint.FontMetricsInt noticeFm = paints.getPageNumberPaint().getFontMetricsInt();
                int bannerStrOffsetY = (config.getPopupHeight() - noticeFm.bottom + noticeFm.top) / 2 - noticeFm.top;

                canvas.drawText(convertText(noticeTitle), noticeX, noticeTop + bannerStrOffsetY, paints.getPageNumberPaint());
            }
        }
    }

    public Chapter getPreviousChapter() {
        return getChapter(previousChapterCode);
    }

    public Chapter getNextChapter() {
        return getChapter(nextChapterCode);
    }

    public boolean isSelecting() {
        return selecting;
    }

    public int getSelectedLine() {
        return selectedLine;
    }

    /**
     * Moves the selection to the next entry in positions; drawSelection returns early once the
     * index passes the end of the list.
     */
    public void advanceSelectedLine() {
        selectedLine += 1;
    }

    /**
     * Recycles the five bitmaps held by the shared paint cache.
     */
    public void recycleBitmaps() {
        ImageUtils.recycleBitmap(paints.getScaledTopBitmap());
        ImageUtils.recycleBitmap(paints.getIconBitmap());
        ImageUtils.recycleBitmap(paints.getScaledDefaultBgBitmap());
        ImageUtils.recycleBitmap(paints.getDefaultBgBitmap());
        ImageUtils.recycleBitmap(paints.getRebateBitmap());
    }

    /**
     * Forgets all three chapter codes and the book, clears click regions and empties the whole
     * chapter cache; clearState does the same but keeps the book.
     */
    public void reset() {
        this.currentChapterCode = "";
        this.previousChapterCode = "";
        this.nextChapterCode = "";
        this.book = null;
        if (metaRegions != null)
            metaRegions.clear();
        cache.clearAll();
    }

    public void setReadProgress(float progress) {
        this.readProgress = progress;
    }

    public void setPageIndex(int pageIndex) {
        this.readPageIndex = pageIndex;
    }

    /**
     * A null bitmap leaves the current header bitmap in place.
     */
    public void setBackground(Bitmap bitmap) {
        if (bitmap != null) {
            paints.scaleTopBitmap(bitmap);
        }
    }

    //画当前页
    public void drawCurrentPage(Canvas canvas) {
        // Reloads the page at readPageIndex from the cache, which also saves the read record,
        // before drawing it.
        loadPageData();
        drawPage(canvas, this.pageLines);
    }

    // draws a "load failed, tap to retry" placeholder and registers its click region
    public void drawLoadFailed(Canvas canvas, int y) {
        // Returns early when DeviceUtils.checkNetwork(false) is true; otherwise it registers a
        // popup-sized "nodata" region centred at height y, fills it with transparent colour 0 and
        // draws the centred retry text.
        if (DeviceUtils.checkNetwork(false)) {
            return;
        }
        int left = (config.getScreenWidth() - config.getPopupWidth()) / 2;
        int right = left + config.getPopupWidth();
        int bottom = y + config.getPopupHeight();
        int netErrW = (int) paints.getPageNumberPaint().measureText("加载失败，点击重试");
        int tipX = (config.getScreenWidth() - netErrW) / 2;
        metaRegions.put("nodata", left + "&" + right + "&" + y + "&" + bottom);
        Rect rect = new Rect(left, y, right, bottom);
        Paint banner = new Paint(1);
        banner.setStyle(Paint.Style.FILL);
        banner.setColor(0);
        canvas.drawRect(rect, banner);
        paints.getTipPaint().getTextBounds("加载失败，点击重试", 0, "加载失败，点击重试".length(), new Rect());
        Paint.FontMetricsInt fm = paints.getTipPaint().getFontMetricsInt();
        int tipY = (config.getPopupHeight() - fm.bottom + fm.top) / 2 - fm.top;

        canvas.drawText(convertText("加载失败，点击重试"), tipX, y + tipY, paints.getTipPaint());

    }

    // main draw method: renders background, title, body lines, buy buttons and footer
    public void drawPage(Canvas canvas, List<String> pageLines) {

        // Clears the click regions and paints the background, then draws one of four layouts: the
        // cover, nothing more when the chapter is not cached, the off-shelf message for a chapter
        // so marked, or the normal page. Lines are drawn top to bottom, each helper returning the
        // y for the next line.
        Chapter currentChapter = getChapter(currentChapterCode);
        metaRegions.clear();
        drawBackground(canvas);
        if (Chapter.BOOKCOVERCODE.equals(currentChapterCode)) {
            drawCoverPage(canvas);
            return;
        } else if (currentChapter == null) {
            return;
        } else if (currentChapter.isUndercarriage()) {
            drawBgTop(canvas);
            drawOffShelf(canvas);
            drawProgressBar(canvas);
            drawFooter(canvas);
            return;
        }

        int contentOffsetY = config.getContentOffsetX();
        // On a chapter's first page whose first line is a title line, drawing starts at
        // getBottomBarHeight, the bar height paginate counted in its title margin.
        if (readPageIndex == 0) {
            if (pageLines != null && !pageLines.isEmpty() && pageLines.size() > 0
                    && (pageLines.get(0).endsWith("❤") || pageLines.get(0).endsWith("★"))) {
                contentOffsetY = config.getBottomBarHeight();
            }
            drawBgTop(canvas);
        }

        drawChapterTitle(canvas);//章节名

        boolean isNeedShowLoadFailHint = true;
        //画当前页的文字
        if (pageLines != null && !pageLines.isEmpty() && pageLines.size() > 0) {
            float[] textWidth = new float[1];
            int count = 0;

            for (int i = 0; i < pageLines.size(); i++) {
                String rawLine = pageLines.get(i);
                // The last character is the line's tag; a body line without a marker simply ends
                // in its own last character, which matches no tag.
                String lineTag = rawLine.substring(rawLine.length() - 1);

                boolean isCenterType = "❤".equals(lineTag) || "★".equals(lineTag);
                if (isCenterType) {
                    contentOffsetY = drawSpecialLine(rawLine.substring(0, rawLine.length() - 1), lineTag, contentOffsetY, canvas);
                    continue;
                }

                float xPos = config.getContentTopSpacing();
                if (rawLine.startsWith("❀")) {
                    rawLine = rawLine.substring(1);
                    // Paragraph starts are indented by two text sizes plus twice the pixel value
                    // of 0.1 dp; paginate already narrowed these lines by two text sizes.
                    xPos += (float) (config.getTextSize() * 2 + (DeviceUtils.dpFloatToPx(context, 0.1F) << 1));
                }

                boolean isLastLineMarker;
                if ("✿".equals(lineTag)) {
                    rawLine = rawLine.substring(0, rawLine.length() - 1);
                    isLastLineMarker = true;
                } else {
                    // count is taken only from lines that will be justified; paragraph-end lines
                    // are drawn whole and do not use it.
                    count = rawLine.length();
                    isLastLineMarker = false;
                }

                drawSelection(canvas, rawLine, isLastLineMarker, 0, i, xPos, contentOffsetY);

                contentOffsetY = drawJustifiedLine(canvas, null, pageLines, rawLine, lineTag, null, null, isLastLineMarker, count, 0, 0, contentOffsetY, i, 0.0F, xPos, textWidth);
                // Set only once a body line is drawn, so a page of title lines alone still goes to
                // the load-failed hint.
                isNeedShowLoadFailHint = false;
            }
            // Buy buttons appear below the body text of a chapter not marked read.
            if (!isCurrentRead() && !isNeedShowLoadFailHint) {
                drawBuyButtons(canvas);
            }
        }
        if (isNeedShowLoadFailHint) {
            drawLoadFailed(canvas, contentOffsetY);
        }
        drawPageInfo(canvas);
        drawProgressBar(canvas);
        drawFooter(canvas);
    }

    /**
     * Needs a non-null book; isBuyShow is copied here and decides whether drawBuyButtons shows the
     * batch button.
     */
    public void setBook(Books book) {
        this.book = book;
        this.isBuyShow = book.isBuyShow();
    }

    /**
     * 预加载章节
     */
    public void prepareChapter(Chapter chapter) {
        // Caches and paginates a chapter unless one with the same code and read state already has
        // cached pages; a changed read state forces repagination because chapters not marked read
        // hold only their first page.
        if (chapter == null) {
            return;
        }
        if (getChapter(chapter.chapterCode) == null || getChapter(chapter.chapterCode).isRead() != chapter.isRead() || !cache.hasPageLines(chapter.chapterCode)) {
            cache.putChapter(chapter);
        } else {
            return;
        }
        // The path is built from the bookId set by restoreReadRecord and from the chapter's read
        // state.
        String cachePath = DataCache.buildPath(bookId, chapter.chapterCode, chapter.isRead);
        cacheChapterFile(chapter.chapterCode, cachePath);

    }

    /**
     * Drops the chapter's cached lines through clearChapterLines; switchChapter and refresh call
     * it before repaginating.
     */
    public void deleteChapterCache(String chapterCode) {
        cache.clearChapterLines(chapterCode);
    }

    public void setChapterLines(List<String> lines) {
        chapterLines = lines;
    }

    /**
     * Empties the shown lines and the wrapped cover title so buildTitleLines wraps it again;
     * readPosition is kept only when keepPosition is true.
     */
    public void clearPages(boolean keepPosition) {
        pageLines.clear();
        titleLines.clear();
        if (!keepPosition) {
            readPosition = 0;
        }
    }

    public void clearState() {
        this.currentChapterCode = "";
        this.previousChapterCode = "";
        this.nextChapterCode = "";
        if (metaRegions != null)
            metaRegions.clear();
        cache.clearAll();
    }

    /**
     * Sets the byte offset the next render re-anchors to while fontSizeChangedOrPageTurnStartPos
     * is still -1; buildPageLines also starts reading from it.
     */
    public void setStartPosition(int startPos) {
        readPageStartPos = startPos;
    }

    //画准备好的文字
    public void drawCurrentLines(Canvas canvas) {
        // Draws pageLines as they stand, without reloading from the cache or saving a record.
        drawPage(canvas, pageLines);
    }

    /**
     * Stores the previous chapter code, or an empty code for null, then caches and paginates the
     * chapter under the same skip rule as prepareChapter.
     */
    public void setPrevChapter(Chapter chapter) {
        if (chapter == null) {
            previousChapterCode = "";
            return;
        }
        previousChapterCode = chapter.chapterCode;
        if (getChapter(previousChapterCode) == null || getChapter(previousChapterCode).isRead() != chapter.isRead() || !cache.hasPageLines(chapter.chapterCode)) {
            cache.putChapter(chapter);
        } else {
            return;
        }
        String cachePath = DataCache.buildPath(bookId, chapter.chapterCode, chapter.isRead);
        cacheChapterFile(chapter.chapterCode, cachePath);
    }

    /**
     * 将文件映射到内存
     */
    public void loadBookFile(String filePath) {
        // Empty paths are ignored; mapBookFile maps the file under the current chapter code.
        if (TextUtils.isEmpty(filePath)) return;
        mapBookFile(filePath);
    }

    public void setPositions(List<Integer> positions) {
        this.positions = positions;
    }

    // turns the page within the chapter or switches to the pending chapter; returns {chapter switched, switched through loadingPrevious}
    public Boolean[] turnPage(boolean isPrevPage) {
        boolean isChapterLoaded = false;
        boolean isNext = false;
        // With neither loading flag set it stays in the chapter and moves readPageIndex by one;
        // loadPageData clamps an index past the last page back to it.
        if (!loadingNext && !loadingPrevious) {
            readPageIndex = isPrevPage ? readPageIndex - 1 : readPageIndex + 1;
            loadPageData();
        } else {
            // 加载下一章
            if (loadingNext) {
                // Goes back to the chapter in previousChapterCode and opens it at its last page.
                nextChapterCode = currentChapterCode;
                currentChapterCode = previousChapterCode;
                resetChapter(true);
                isChapterLoaded = true;
            }
            //加载上一章
            else if (loadingPrevious) {
                previousChapterCode = currentChapterCode;
                currentChapterCode = nextChapterCode;
                resetChapter(false);
                isChapterLoaded = true;
                isNext = true;
            }

            loadPageData();
        }
        return new Boolean[]{isChapterLoaded, isNext};
    }

    public List<String> getChapterLines() {
        return chapterLines;
    }

    public void setReadPosition(int pos) {
        this.readPosition = pos;
    }

    // draws reading progress bar and optionally the progress percentage
    public void drawProgressBar(Canvas canvas) {
        // Skips the cover, an empty chapter code and an unset progress of -1. When enabled, the
        // percentage is the truncated progress times 100 (0.456 shows 45%) at the left of the
        // bottom band.
        if (TextUtils.isEmpty(currentChapterCode) || Chapter.BOOKCOVERCODE.equals(currentChapterCode)) {
            return;
        }
        if (readProgress == -1) {
            return;
        }
        if (ConfigStore.getInstance().isBatteryShowPercent()) {

            String strProgress = (int) (readProgress * 100) + "%";
            paints.getFooterPaint().getTextBounds(strProgress, 0, strProgress.length(), new Rect());
            Paint.FontMetricsInt fm = paints.getFooterPaint().getFontMetricsInt();
            int y = (config.getHorizontalInset() - fm.bottom + fm.top) / 2 - fm.top;
            canvas.drawText(strProgress, config.getContentTopSpacing(), config.getScreenHeight() - config.getHorizontalInset() + y, paints.getFooterPaint());
        }
        canvas.drawRoundRect(paints.getHeaderRect(), config.getLetterSpacing(), config.getLetterSpacing(), paints.getStrokePaint());
        canvas.drawRect(paints.getFooterRect(), paints.getFillPaint());
        // The inner fill is inset by getMaxLinesPerPage on each side and scales with progress: a
        // 100 px rectangle, inset 2 and progress 0.5 give a 48 px fill starting 2 px in.
        int w = (int) (readProgress * (paints.getHeaderRect().width() - config.getMaxLinesPerPage() * 2));
        int left = (int) (paints.getHeaderRect().left + config.getMaxLinesPerPage());
        int right = (int) (paints.getHeaderRect().left + config.getMaxLinesPerPage() + w);
        int top = (int) (paints.getHeaderRect().top + config.getMaxLinesPerPage());
        int bottom = (int) (paints.getHeaderRect().bottom - config.getMaxLinesPerPage());
        Rect footer = new Rect(left, top, right, bottom);
        canvas.drawRect(footer, paints.getDividerPaint());
    }

    /**
     * Unlike prepareChapter there is no skip check: any non-null chapter has its cached lines
     * dropped and is re-read and repaginated.
     */
    public void switchChapter(Chapter chapter) {
        if (chapter == null) return;
        deleteChapterCache(chapter.chapterCode);
        cache.putChapter(chapter);
        String cachePath = DataCache.buildPath(bookId, chapter.chapterCode, chapter.isRead);
        cacheChapterFile(chapter.chapterCode, cachePath);
    }

    /**
     * 将文件映射到内存
     */
    public void mapBookFile(String filePath) {
        // Maps a whole file read-only and records its length and buffer under the current chapter
        // code, so that code must be set first. The length is recorded even for a missing file,
        // where File.length gives 0, and a zero length resets readPosition.
        try {
            //获取文件路径
            File file = new File(filePath);
            //获取文件长度
            fileLength = file.length();
            // an empty file resets the read position
            if (fileLength == 0) {
                readPosition = 0;
            }
            cache.putPosition(fileLength, currentChapterCode);
            if (file.exists()) {
                //将文件映射到虚拟内存
                fileBuffer = new RandomAccessFile(file, "r").getChannel().map(FileChannel.MapMode.READ_ONLY, 0, fileLength);
                cache.putMappedBuffer(fileBuffer, currentChapterCode);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setShowNotice(boolean isShowNotice) {
        this.isShowNotice = isShowNotice;
    }

    /**
     * Sets bookId and loads the saved byte position into readPosition for paginateChapter; returns
     * the saved chapter code, or an empty string with position 0 when no record exists.
     */
    public String restoreReadRecord(String bookId) {
        this.bookId = bookId;
        BookReadRecord record = BookLocalDataSource.getInstance().getReadRecord(bookId);
        if (record != null) {
            readPosition = record.position;
            return String.valueOf(record.chapterCode);
        }
        readPosition = 0;
        return "";
    }

    public List<Integer> getPositions() {
        return positions;
    }

    public void setSelectedLine(int selectedLine) {
        this.selectedLine = selectedLine;
    }

    // draws the cover page with book title, author info, and copyright notice
    public void drawCoverPage(Canvas canvas) {
        // Draws the wrapped title centred from 190 dp down, each line in a getTitleTopMargin band
        // followed by 20 dp; then the author with a suffix in a getTitleBottomMargin band, and a
        // fixed notice 48 dp above the screen bottom.
        buildTitleLines();

        int currentY = DeviceUtils.dpToPxSigned(context, 190);
        for (int i = 0; i < titleLines.size(); i++) {
            String line = titleLines.get(i);
            paints.getBoldPaint().getTextBounds(line, 0, line.length(), new Rect());
            int textY = currentY + ((config.getTitleTopMargin() - paints.getBoldPaint().getFontMetricsInt().bottom + paints.getBoldPaint().getFontMetricsInt().top) / 2 - paints.getBoldPaint().getFontMetricsInt().top);
            canvas.drawText(convertText(line), (config.getScreenWidth() - (int) paints.getBoldPaint().measureText(line)) / 2, textY, paints.getBoldPaint());
            currentY = textY + DeviceUtils.dpToPxSigned(context, 20);
        }

        if (book != null && !TextUtils.isEmpty(book.author)) {
            String author = book.author + ".著";
            paints.getInfoPaint().getTextBounds(author, 0, author.length(), new Rect());
            int textY = currentY + ((config.getTitleBottomMargin() - paints.getInfoPaint().getFontMetricsInt().bottom + paints.getInfoPaint().getFontMetricsInt().top) / 2 - paints.getInfoPaint().getFontMetricsInt().top);
            canvas.drawText(convertText(author), (config.getScreenWidth() - (int) paints.getInfoPaint().measureText(author)) / 2, textY, paints.getInfoPaint());
        }

        String text = "版权所有，侵权必究";
        paints.getInfoPaint().getTextBounds(text, 0, "版权所有，侵权必究".length(), new Rect());
        int copyRightY = config.getScreenHeight() - DeviceUtils.dpToPxSigned(this.context, 48);
        canvas.drawText(convertText("版权所有，侵权必究"), (config.getScreenWidth() - (int) this.paints.getInfoPaint().measureText("版权所有，侵权必究")) / 2, copyRightY, this.paints.getInfoPaint());
    }

    public void setNextChapter(Chapter chapter) {
        // A null chapter sets the code to null, whereas setPrevChapter uses an empty string. The
        // cover chapter is cached without reading a file; other chapters follow the skip rule of
        // prepareChapter.
        if (chapter == null) {
            nextChapterCode = null;
            return;
        }
        nextChapterCode = chapter.chapterCode;

        if (Chapter.BOOKCOVERCODE.equals(chapter.chapterCode)) {
            cache.putChapter(chapter);
            return;
        }
        if (getChapter(nextChapterCode) == null || getChapter(nextChapterCode).isRead() != chapter.isRead() || !cache.hasPageLines(chapter.chapterCode)) {
            cache.putChapter(chapter);
        } else {
            return;
        }
        String cachePath = DataCache.buildPath(bookId, chapter.chapterCode, chapter.isRead);
        cacheChapterFile(chapter.chapterCode, cachePath);
    }

    public void setSelecting(boolean selecting) {
        this.selecting = selecting;
    }

    // renders the "chapter has been taken off shelves" message
    public void drawOffShelf(Canvas canvas) {
        // Draws the fixed message centred horizontally with its baseline 200 dp from the top.
        String errInfo = "很抱歉，当前章节已下架！";
        paints.getTipPaint().getTextBounds(errInfo, 0, errInfo.length(), new Rect());
        int errInfoW = (int) paints.getTipPaint().measureText(errInfo);
        int textX = (config.getScreenWidth() - errInfoW) / 2;
        paints.getTipPaint().getFontMetricsInt();
        int textY = DeviceUtils.dpToPxSigned(this.context, 200);
        canvas.drawText(convertText(errInfo), textX, textY, paints.getTipPaint());
    }

    /**
     * 设置当前章节
     */
    public void setCurrentChapter(Chapter chapter) {
        // Switches the current code and caches the chapter; pagination is left to paginateChapter
        // or the render methods.
        if (chapter == null) {
            return;
        }
        currentChapterCode = chapter.chapterCode;
        cache.putChapter(chapter);
    }

    /**
     * Splits the chapter into paragraphs and records the byte position after each one.
     */
    public void buildPageLines(String chapterCode) {
        // Rebuilds chapterLines and positions for one chapter by reading paragraph chunks from
        // readPageStartPos to the chapter length. Each chunk adds its end offset to positions and
        // its text to chapterLines, blank chunks as empty strings, keeping both lists
        // index-aligned. Starting at 0 adds the -1 entry and the chapter name first, so paragraphs
        // of 12 and 20 bytes give positions [-1, 12, 32].
        if (chapterLines == null) chapterLines = new ArrayList<>();
        else
            chapterLines.clear();
        if (this.cache == null) return;
        if (getChapter(chapterCode) == null)
            return;
        if (this.positions == null) {
            this.positions = new ArrayList<>();
        } else
            this.positions.clear();
        String paragraph = "";
        long curEndPos = this.cache.getPosition(chapterCode);

        int lastPosition = readPageStartPos;

        String line = "";

        // the first position is -1 and belongs to the chapter name
        if (lastPosition == 0) {
            positions.add(-1);
            chapterLines.add(getChapter(chapterCode) == null ? " " : getChapter(chapterCode).chapterName);
        }
        while (lastPosition < curEndPos) {
            byte[] bytes = this.readPreviousBytes(chapterCode, lastPosition);
            lastPosition += bytes.length;

            positions.add(lastPosition);
            try {
                paragraph = new String(bytes, encoding);
            } catch (Exception e) {
                Logger.logErrorFormat("PageFactory", e.getLocalizedMessage());
            }
            paragraph = paragraph.replaceAll("\r", " ").replaceAll("\n", " ");
            if (paragraph.replaceAll(" ", "").length() == 0 || paragraph.length() == 0) {
                chapterLines.add("");
                continue;
            }
            line = paragraph;
            chapterLines.add(line);
        }

    }

    /**
     * False when the current chapter has no cached pages.
     */
    public boolean hasNextPage() {
        return this.readPageIndex + 1 >= (this.cache.getPageLines(this.currentChapterCode) == null ? 0 : this.cache.getPageLines(this.currentChapterCode).size()) ? false : true; //本章是否还有下一页
    }

    /**
     * Draws the footer text in the bottom band, starting 67 dp from the left when the battery
     * percentage setting is on and 41 dp otherwise.
     */
    public void drawFooter(Canvas canvas) {
        if (TextUtils.isEmpty(currentChapterCode)) {
            return;
        }
        if (Chapter.BOOKCOVERCODE.equals(currentChapterCode)) {
            return;
        }
        paints.getFooterPaint().getTextBounds(footerText, 0, footerText.length(), new Rect());

        Paint.FontMetricsInt fm = paints.getFooterPaint().getFontMetricsInt();
        int pt5 = (config.getHorizontalInset() - fm.bottom + fm.top) / 2 - fm.top;
        int bfX_start;
        if (ConfigStore.getInstance().isBatteryShowPercent()) {
            bfX_start = DeviceUtils.dpFloatToPx(this.context, 67.0f);
        } else {
            bfX_start = DeviceUtils.dpFloatToPx(this.context, 41.0f);
        }
        int bfX_end = DeviceUtils.dpFloatToPx(this.context, 30.0f) + bfX_start;
        // clear the footer text area before drawing
        Rect bfRect = new Rect(bfX_start, config.getScreenHeight() - config.getHorizontalInset(), bfX_end, config.getScreenHeight());
        Paint bfPrePaint = new Paint(1);

        bfPrePaint.setStyle(Paint.Style.FILL);
        // The 30 dp strip is repainted with the background colour, or with the matching part of
        // the default bitmap when no colour is set.
        int color = getBackgroundColor();
        if (color != 0) {
            bfPrePaint.setColor(color);
            canvas.drawRect(bfRect, bfPrePaint);
        } else {
            canvas.drawBitmap(paints.getScaledDefaultBgBitmap(), bfRect, bfRect, new Paint());
        }
        int pt5New = config.getScreenHeight() - config.getHorizontalInset() + pt5;

        canvas.drawText(footerText, bfX_start, pt5New, paints.getFooterPaint());
    }

    public void setCurrentChapterCode(String chapterCode) {
        this.currentChapterCode = chapterCode;
    }

    public boolean isChapterEmpty() {
        return this.cache.getPageLines(this.currentChapterCode) == null || this.cache.getPageLines(this.currentChapterCode).size() <= 0;
    }

    public Chapter getChapter(String chapterCode) {
        return cache.getChapter(chapterCode);
    }

    //画缓存好的文字（头部保持不变，只刷新阅读部分)
    public void redrawLines(Canvas canvas) {
        drawPage(canvas, pageLines);
    }

    public boolean hasPreviousChapter() {
        return getChapter(previousChapterCode) != null;
    }

    /**
     * 根据编码获取页缓存
     */
    public List<List<String>> getChapterPages(String chapterCode) {
        if (cache == null) return null;
        return cache.getPageLines(chapterCode);
    }

    // main chapter rendering: clears caches, repaginates and draws the page
    public void renderChapter(Canvas canvas) {
        // Captures the current page start as the anchor only if none is held, so repeated
        // relayouts keep returning to the same text until refresh clears it.
        if (fontSizeChangedOrPageTurnStartPos == -1) {
            fontSizeChangedOrPageTurnStartPos = readPageStartPos;
        }
        this.cache.clearPageLines();
        this.readPageStartPos = 0;
        this.readPageEndPos = 0;

        // Font settings and text sizes are reloaded before pagination because paginate measures
        // with these paints; the cover skips pagination and is drawn with no lines.
        config.loadFontSettings();
        paints.applyTextSizes();

        List<String> pageLines;
        if (Chapter.BOOKCOVERCODE.equals(this.currentChapterCode)) {
            pageLines = null;
        } else {
            loadChapterPages(canvas, this.fontSizeChangedOrPageTurnStartPos);
            loadPageData();
            pageLines = this.pageLines;
        }
        drawPage(canvas, pageLines);
    }

    public boolean hasPrevPage() {
        return this.readPageIndex - 1 >= 0; //本章是否还有上一页
    }

    // repaginates the current chapter and redraws it
    public void renderPage(Canvas canvas) {
        // Re-anchors like renderChapter but reapplies the typeface instead of reloading font
        // settings before repaginating.
        if (fontSizeChangedOrPageTurnStartPos == -1) {
            fontSizeChangedOrPageTurnStartPos = readPageStartPos;
        }
        cache.clearPageLines();
        readPageStartPos = 0;
        readPageEndPos = 0;
        paints.applyTypeface();

        loadChapterPages(canvas, fontSizeChangedOrPageTurnStartPos);
        loadPageData();
        drawPage(canvas, pageLines);
    }

    public void setFooterText(String readPageInfo) {
        footerText = readPageInfo;
    }

    public boolean hasNextChapter() {
        return getChapter(nextChapterCode) != null; //下一章是否存在
    }

    /**
     * 计算章节的分页缓存
     */
    public void paginateChapter() {
        // Paginates the current chapter only when it has no cached pages, choosing the page whose
        // range contains readPosition. A position of 0, or a chapter not marked read, picks the
        // first page, after which position becomes -1 so no later page is chosen. Unlike
        // loadChapterPages it does not draw the cover.
        if (this.cache.getPageLines(this.currentChapterCode) != null && this.cache.getPageLines(this.currentChapterCode).size() > 0) {
            //已存在
            return;
        }
        List<List<String>> pageLines = new ArrayList<List<String>>();
        List<List<String>> pageLinePositions = new ArrayList<List<String>>();
        Map<Integer, String> pageRanges = new ArrayMap<>();
        ReadChapterData readChapterData = new ReadChapterData();
        if (lineCache != null)
            lineCache.clear();
        else
            lineCache = new ArrayMap<>();
        int position = readPosition;
        if (!Chapter.BOOKCOVERCODE.equals(currentChapterCode)) {
            do {
                readChapterData = paginate(currentChapterCode, pageLines, readChapterData.getEndPosition());
                if (readChapterData != null) {
                    pageLines.add(readChapterData.getPageContents());
                    pageLinePositions.add(readChapterData.getPageContentlinePositions());
                    pageRanges.put(pageLines.size() - 1, readChapterData.getStartPosition() + "&" + readChapterData.getEndPosition());
                }
                if (!getCurrentChapter().isRead()) {
                    position = 0;
                }
                if (position == 0 || position >= readChapterData.getStartPosition() && position < readChapterData.getEndPosition()) {
                    readPageIndex = pageLines.size() - 1;
                    position = -1;
                    readPageStartPos = readChapterData.getStartPosition();
                    readPageEndPos = readChapterData.getEndPosition();
                }
            } while (readChapterData.getEndPosition() < cache.getPosition(currentChapterCode) && isCurrentRead());
        }
        lineCache.putAll(pageRanges);

        this.cache.putPageLines(pageLines, this.currentChapterCode);
        this.cache.putTempPageLines(pageLinePositions, this.currentChapterCode);
        this.cache.putLineTexts(pageRanges, this.currentChapterCode);
    }

    /**
     * 画当前章节
     */
    public void renderPageNoReload(Canvas canvas) {
        // Reloads font settings but not the paint text sizes before repaginating; otherwise it
        // follows renderChapter.
        if (fontSizeChangedOrPageTurnStartPos == -1) {
            fontSizeChangedOrPageTurnStartPos = readPageStartPos;
        }
        cache.clearPageLines();
        this.readPageStartPos = 0;
        this.readPageEndPos = 0;

        config.loadFontSettings();

        List<String> pageLines = null;
        if (!Chapter.BOOKCOVERCODE.equals(currentChapterCode)) {
            loadChapterPages(canvas, fontSizeChangedOrPageTurnStartPos);
            loadPageData();
            pageLines = this.pageLines;
        }
        drawPage(canvas, pageLines);
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    /**
     * Clears the render anchor, then drops each cached neighbour's lines and hands it back to
     * setPrevChapter or setNextChapter, which re-read and repaginate it when the cache no longer
     * reports page lines.
     */
    public void refresh() {
        fontSizeChangedOrPageTurnStartPos = -1;
        if (getChapter(previousChapterCode) != null) {
            deleteChapterCache(previousChapterCode);
            setPrevChapter(getChapter(previousChapterCode));
        }
        if (getChapter(nextChapterCode) != null) {
            deleteChapterCache(nextChapterCode);
            setNextChapter(getChapter(nextChapterCode));
        }
    }

    /**
     * Reapplies paint colours and draws the cached page at readPageIndex without touching
     * pageLines or saving a record; an index past the cached pages draws with no lines, which
     * leads to the load-failed hint path.
     */
    public void drawCurrentChapterPage(Canvas canvas) {
        paints.applyColors();
        List<List<String>> pages = this.cache.getPageLines(this.currentChapterCode);
        List<String> list = null;
        if (pages != null && pages.size() > this.readPageIndex) {
            list = pages.get(this.readPageIndex);
        }
        this.drawPage(canvas, list);
    }

    public void setPageInfo(String pageInfo) {
        this.pageInfo = pageInfo;
    }

    /**
     * 获取下一页
     */
    public BookStatus nextPage() {
        // 有下一页
        if (hasNextPage()) {
            // Within the chapter it moves one page, clears click regions and both loading flags so
            // a later turnPage stays inside the chapter.
            readPageIndex++;
            loadPageData();
            metaRegions.clear();

            loadingNext = false;
            loadingPrevious = false;

            return BookStatus.LOAD_CURRENT_SUCCESS;
        }
        // 有下一章
        else {
            // Past the last page this enters the chapter in nextChapterCode and opens it at page
            // 0.
            if (hasNextChapter()) {
                previousChapterCode = currentChapterCode;
                currentChapterCode = nextChapterCode;
                // resetChapter(false) sets loadingNext, which turnPage reads to return to the
                // chapter just left.
                resetChapter(false);
                loadPageData();
                return BookStatus.LOAD_NEXT_SUCCESS;
            }
            return BookStatus.NO_NEXT_PAGE;
        }

    }

    public void drawPageContent(Canvas canvas) {
        paints.applyColors();
        List<List<String>> pages = this.cache.getPageLines(this.currentChapterCode);
        List<String> list = null;
        if (pages != null && pages.size() > this.readPageIndex) {
            list = pages.get(this.readPageIndex);
        }
        this.drawPage(canvas, list);
    }

    /**
     * 获取上一页
     */
    public BookStatus prevPage() {
        // 有上一页
        if (hasPrevPage()) {
            // Mirrors nextPage: one page back, with click regions and both loading flags cleared.
            readPageIndex--;
            loadPageData();
            metaRegions.clear();

            loadingNext = false;
            loadingPrevious = false;

            return BookStatus.LOAD_CURRENT_SUCCESS;
        }
        // 有上一章
        else {
            // Before the first page this enters the chapter in previousChapterCode and opens it at
            // its last page.
            if (hasPreviousChapter()) {
                nextChapterCode = currentChapterCode;
                currentChapterCode = previousChapterCode;

                // resetChapter(true) sets loadingPrevious and opens the last cached page of the
                // chapter.
                resetChapter(true);
                loadPageData();

                return BookStatus.LOAD_PRE_SUCCESS;
            }

            return BookStatus.NO_PRE_PAGE;
        }
    }

    public void drawPageWithCache(Canvas canvas) {
        // Lays out the paint cache's rectangles before drawing the cached page at readPageIndex.
        paints.layoutRects();
        List<List<String>> pages = this.cache.getPageLines(this.currentChapterCode);
        List<String> list = null;
        if (pages != null && pages.size() > this.readPageIndex) {
            list = pages.get(this.readPageIndex);
        }
        this.drawPage(canvas, list);
    }


    /**
     * Night mode uses the "dark" colour; otherwise an empty setting returns 0, which callers treat
     * as "draw the default bitmap". A name resolves to the colour resource "main_read_bg_" plus
     * that name.
     */
    public int getBackgroundColor() {
        String resName = ConfigStore.getInstance().getReadContentColor();
        if (ConfigStore.getInstance().isNightMode()) {
            resName = "dark";
        } else if (TextUtils.isEmpty(resName)) {
            return 0;
        }
        return context.getResources().getColor(ColorResolver.getColorId(context, "main_read_bg_" + resName));
    }

    public String getCurrentChapterCode() {
        return currentChapterCode;
    }

    /**
     * An uncached current chapter counts as not read.
     */
    public boolean isCurrentRead() {
        return getCurrentChapter() == null ? false : getCurrentChapter().isRead();
    }

    public Chapter getCurrentChapter() {
        return getChapter(currentChapterCode);
    }

    public String getChapterName() {
        return getCurrentChapter() == null ? "" : getCurrentChapter().chapterName;
    }

    public List<List<String>> getPages() {
        if (cache != null)
            return cache.getPageLines(this.currentChapterCode);
        return null;
    }

    public float getReadProgress() {
        return readProgress;
    }

    public String getFooterText() {
        return footerText;
    }

    /**
     * Returns the live map that drawPage clears and the draw helpers fill.
     */
    public Map<String, String> getClickRegions() {
        return metaRegions;
    }

    public int getPageIndex() {
        return readPageIndex;
    }

    public int getStartPosition() {
        return readPageStartPos;
    }

    public int getEndPosition() {
        return readPageEndPos;
    }

    public List<String> getPageLines() {
        return pageLines;
    }
}
