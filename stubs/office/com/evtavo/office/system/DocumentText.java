/*
 * Part of the office engine stand-in: reads the text of a document with Apache POI - Word paragraphs (pages
 * split at the document's page breaks, tables as rows of cells), sheets as rows of formatted cells, slides as
 * the text of their shapes - and plain text files (UTF-8, else the frame's default charset). What the engine
 * would render beyond text (layout, fonts, pictures, charts) is not rebuilt.
 */
package com.evtavo.office.system;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.usermodel.Paragraph;
import org.apache.poi.hwpf.usermodel.Range;
import org.apache.poi.sl.usermodel.Shape;
import org.apache.poi.sl.usermodel.Slide;
import org.apache.poi.sl.usermodel.SlideShow;
import org.apache.poi.sl.usermodel.SlideShowFactory;
import org.apache.poi.sl.usermodel.TableCell;
import org.apache.poi.sl.usermodel.TableShape;
import org.apache.poi.sl.usermodel.TextShape;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xwpf.usermodel.BreakType;
import org.apache.poi.xwpf.usermodel.IBodyElement;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.apache.poi.xwpf.usermodel.XWPFTableCell;
import org.apache.poi.xwpf.usermodel.XWPFTableRow;

public final class DocumentText {
    public enum Kind { WORD, SHEET, SLIDES }

    /** A page, sheet or slide: an optional title, then text paragraphs or rows of cells. */
    public static final class Block {
        public final String title;
        public final List<String> paragraphs = new ArrayList<>();
        public final List<List<String>> rows = new ArrayList<>();

        Block(String title) {
            this.title = title;
        }

        boolean isEmpty() {
            return paragraphs.isEmpty() && rows.isEmpty();
        }
    }

    public final Kind kind;
    public final List<Block> blocks = new ArrayList<>();

    private DocumentText(Kind kind) {
        this.kind = kind;
    }

    public static DocumentText read(File file, String textCharset) throws IOException {
        String name = file.getName().toLowerCase(Locale.ROOT);
        String extension = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "";
        switch (extension) {
            case "docx":
                return readDocx(file);
            case "doc":
                return readDoc(file);
            case "xls":
            case "xlsx":
                return readWorkbook(file);
            case "ppt":
            case "pptx":
                return readSlides(file);
            default:
                return readText(file, textCharset);
        }
    }

    private Block lastBlock() {
        return blocks.get(blocks.size() - 1);
    }

    private void pageBreak() {
        if (!lastBlock().isEmpty()) {
            blocks.add(new Block(null));
        }
    }

    private static DocumentText readDocx(File file) throws IOException {
        DocumentText text = new DocumentText(Kind.WORD);
        text.blocks.add(new Block(null));
        try (InputStream in = new FileInputStream(file); XWPFDocument document = new XWPFDocument(in)) {
            for (IBodyElement element : document.getBodyElements()) {
                if (element instanceof XWPFParagraph) {
                    XWPFParagraph paragraph = (XWPFParagraph) element;
                    if (paragraph.isPageBreak()) {
                        text.pageBreak();
                    }
                    text.lastBlock().paragraphs.add(paragraph.getText());
                    for (XWPFRun run : paragraph.getRuns()) {
                        if (run.getCTR().getBrList().stream().anyMatch(br -> br.getType() != null
                                && br.getType().intValue() == BreakType.PAGE.getValue())) {
                            text.pageBreak();
                        }
                    }
                } else if (element instanceof XWPFTable) {
                    for (XWPFTableRow row : ((XWPFTable) element).getRows()) {
                        List<String> cells = new ArrayList<>();
                        for (XWPFTableCell cell : row.getTableCells()) {
                            cells.add(cell.getText());
                        }
                        text.lastBlock().paragraphs.add(String.join("\t", cells));
                    }
                }
            }
        }
        text.dropEmptyLastBlock();
        return text;
    }

    private static DocumentText readDoc(File file) throws IOException {
        DocumentText text = new DocumentText(Kind.WORD);
        text.blocks.add(new Block(null));
        try (InputStream in = new FileInputStream(file); HWPFDocument document = new HWPFDocument(in)) {
            Range range = document.getRange();
            for (int i = 0; i < range.numParagraphs(); i++) {
                Paragraph paragraph = range.getParagraph(i);
                if (paragraph.pageBreakBefore()) {
                    text.pageBreak();
                }
                String[] pages = Range.stripFields(paragraph.text()).split("\f", -1);
                for (int p = 0; p < pages.length; p++) {
                    if (p > 0) {
                        text.pageBreak();
                    }
                    String line = pages[p].replace('\u0007', '\t').replaceAll("[\\r\\n\\u000b]+$", "")
                            .replace('\u000b', '\n');
                    if (!line.isEmpty() || pages.length == 1) {
                        text.lastBlock().paragraphs.add(line);
                    }
                }
            }
        }
        text.dropEmptyLastBlock();
        return text;
    }

    private static DocumentText readWorkbook(File file) throws IOException {
        DocumentText text = new DocumentText(Kind.SHEET);
        DataFormatter formatter = new DataFormatter();
        formatter.setUseCachedValuesForFormulaCells(true);
        try (Workbook workbook = WorkbookFactory.create(file, null, true)) {
            for (Sheet sheet : workbook) {
                Block block = new Block(sheet.getSheetName());
                for (Row row : sheet) {
                    List<String> cells = new ArrayList<>();
                    for (int c = 0; c < Math.max(0, row.getLastCellNum()); c++) {
                        Cell cell = row.getCell(c);
                        cells.add(cell == null ? "" : formatter.formatCellValue(cell));
                    }
                    block.rows.add(cells);
                }
                text.blocks.add(block);
            }
        }
        return text;
    }

    private static DocumentText readSlides(File file) throws IOException {
        DocumentText text = new DocumentText(Kind.SLIDES);
        try (SlideShow<?, ?> slideShow = SlideShowFactory.create(file, null, true)) {
            for (Slide<?, ?> slide : slideShow.getSlides()) {
                Block block = new Block(null);
                for (Shape<?, ?> shape : slide.getShapes()) {
                    if (shape instanceof TextShape) {
                        String shapeText = ((TextShape<?, ?>) shape).getText();
                        if (shapeText != null && !shapeText.trim().isEmpty()) {
                            block.paragraphs.add(shapeText);
                        }
                    } else if (shape instanceof TableShape) {
                        TableShape<?, ?> table = (TableShape<?, ?>) shape;
                        for (int r = 0; r < table.getNumberOfRows(); r++) {
                            List<String> cells = new ArrayList<>();
                            for (int c = 0; c < table.getNumberOfColumns(); c++) {
                                TableCell<?, ?> cell = table.getCell(r, c);
                                cells.add(cell == null || cell.getText() == null ? "" : cell.getText());
                            }
                            block.paragraphs.add(String.join("\t", cells));
                        }
                    }
                }
                text.blocks.add(block);
            }
        }
        return text;
    }

    private static DocumentText readText(File file, String defaultCharset) throws IOException {
        byte[] bytes = Files.readAllBytes(file.toPath());
        String content;
        try {
            content = StandardCharsets.UTF_8.newDecoder()
                    .onMalformedInput(CodingErrorAction.REPORT)
                    .onUnmappableCharacter(CodingErrorAction.REPORT)
                    .decode(ByteBuffer.wrap(bytes)).toString();
        } catch (CharacterCodingException notUtf8) {
            Charset charset = defaultCharset != null && Charset.isSupported(defaultCharset)
                    ? Charset.forName(defaultCharset) : StandardCharsets.ISO_8859_1;
            content = new String(bytes, charset);
        }
        if (content.startsWith("\uFEFF")) {
            content = content.substring(1);
        }
        DocumentText text = new DocumentText(Kind.WORD);
        Block block = new Block(null);
        block.paragraphs.add(content);
        text.blocks.add(block);
        return text;
    }

    private void dropEmptyLastBlock() {
        if (blocks.size() > 1 && lastBlock().isEmpty()) {
            blocks.remove(blocks.size() - 1);
        }
    }
}
