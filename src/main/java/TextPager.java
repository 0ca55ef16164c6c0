/*
 * Splits text into lines at spaces and '$' marks so that each line fits a width, groups the lines
 * into pages, and draws one page character by character from the shared font strip image. layout
 * must run first: it builds the lines and the page count, then calls selectPage(1), which fills
 * pageLines for paint.
 */
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class TextPager
{
  // 依空白斷字、遇 '$' 換行，將文字切成多行後分頁
  public final void layout(String text, Font textFont, int width, int height, int x, int y, int rows, int columns)
  {
    currentPage = 1;
    font = textFont;
    // Cells are fixed at 6 by 9 pixels whatever the font; the font is only passed to setFont in
    // paint.
    lineHeight = 9;
    charWidth = 6;
    viewWidth = width;
    viewHeight = height;
    originX = x;
    originY = y;
    rowsPerPage = rows;
    // With an x of 10 and 20 columns the limit is 130, and the width tests break once a buffer
    // holds more than 20 characters, since 21 times 6 is 126, which is above 124.
    lineLimit = (x + columns * charWidth);

    buffer = new StringBuffer();
    lines = new Vector();

    int i = 0;
    int charIndex = 0;
    // Text with no space or '$' never enters the word scan, so it becomes a single line whatever
    // its width.
    while (charIndex < text.length()) {
      buffer.append(text.charAt(charIndex));
      if (text.charAt(charIndex) == ' ') {
        i = charIndex;
        for (int j = i + 1; j < text.length(); j++) {
          buffer.append(text.charAt(j));
          if (j == text.length() - 1) {
            if (buffer.charAt(0) == '$')
              buffer.delete(0, 1);
            // A word too wide even alone after the space stands on a line of its own.
            if (buffer.length() * charWidth > lineLimit - 6 && buffer.length() > j - charIndex + 1) {
               buffer.delete(buffer.length() - (j - charIndex), buffer.length());
                       String str = new String(buffer);
              lines.addElement(str);
              buffer.delete(0, buffer.length());
              charIndex--;
            }
            else {
               if (buffer.charAt(0) == ' ')
                buffer.delete(0, 1);
              //最後一個字是'$'
              if (buffer.charAt(buffer.length() -1) == '$') 
                buffer.delete(buffer.length() -1, buffer.length());
              String str = new String(buffer);
              lines.addElement(str);
              buffer.delete(0, buffer.length());
               charIndex = j;
            }
            
            break;
          }
          
          if (text.charAt(j) == '$') {
            System.out.println("1111==" + new String(buffer));

            if (buffer.length() * charWidth > lineLimit - 6 && buffer.length() > j - charIndex + 1) {
              System.out.println("num==" + charIndex);
              System.out.println("length==" + buffer.length());
              buffer.delete(buffer.length() - (j - charIndex), buffer.length());
              String str = new String(buffer);
              lines.addElement(str);
              buffer.delete(0, buffer.length());
              charIndex--;
              break;
            } else {
              // The '$' is dropped and the line ends there; scanning continues into an empty
              // buffer.
              buffer.delete(buffer.length() - 1, buffer.length());
              String str = new String(buffer);
              lines.addElement(str);
              buffer.delete(0, buffer.length());
            }
          }
          if (text.charAt(j) == ' ') {
            i = j;
            if (buffer.charAt(0) == '$')
              buffer.delete(0, 1);
            // Too wide: cut the scanned word and emit the rest. charIndex stays at the earlier
            // space, so the word is read again for the next line.
            if (buffer.length() * charWidth > lineLimit - 6) {
              buffer.delete(buffer.length() - (i - charIndex), buffer.length());
              String str = new String(buffer);
              lines.addElement(str);
              buffer.delete(0, buffer.length());
            } else {
               // Fits: drop the trailing space and set charIndex so the next pass starts at that
               // space and scans the following word.
               buffer.delete(buffer.length() - 1, buffer.length());
              charIndex = j -1;

            }

            break;
          }
        }
      }
      else if (text.charAt(charIndex) == '$') {
        buffer.delete(buffer.length() - 1, buffer.length());
        String str = new String(buffer);
        System.out.println("$$$$$$=" + str);
        lines.addElement(str);
        buffer.delete(0, buffer.length());
      }
      charIndex++;
    }
    // Text after the last space or '$' that no branch above has added yet.
    if (buffer.length() > 0)
      lines.addElement(new String(buffer));
    rowCount = lines.size();
    // 23 lines at 10 per page give 3 pages with 3 lines on the last; 20 lines give 2 pages of 10.
    if (rowCount > rowsPerPage) {
      this.pageCount = (rowCount / rowsPerPage);
      if (rowCount % rowsPerPage != 0) {
        this.pageCount += 1;
        lastPageRows = (rowCount % rowsPerPage);

      }
      else
      {
        lastPageRows = rowsPerPage;
      }
    } else {
      this.pageCount = 1;
      // With at most one page, 7 lines leave 7 on it, and exactly 10 leave 10.
      lastPageRows = (rowCount % rowsPerPage);
      if (rowCount == rowsPerPage) {
          lastPageRows = rowsPerPage;
      }
    }
    System.out.println("s_row=" + rowCount);
    System.out.println("page_num=" + this.pageCount);
    selectPage(1);
  }

  /**
   * Page p reads lines starting at (p - 1) * rowsPerPage; it takes lastPageRows lines on the last
   * page and a full page otherwise.
   */
  public final void selectPage(int page)
  {
    pageLines = null;
    if (page == this.pageCount) {
      pageLines = new String[lastPageRows];
      for (int i = 0; i < pageLines.length; i++)
        pageLines[i] = ((String)lines.elementAt((page - 1) * rowsPerPage + i));
 
      
    } else {
      pageLines = new String[rowsPerPage];
      for (int i = 0; i < pageLines.length; i++)
        pageLines[i] = ((String)lines.elementAt((page - 1) * rowsPerPage + i));

    }
  }

  public final void paint(Graphics graphics)
  {
    graphics.setFont(font);
    for (int i = 0; i < pageLines.length; i++) {
      for (int j = 0; j < pageLines[i].length(); j++) {
        // Each character other than a space clips to its own cell and shifts the strip left by its
        // index times 6: index 3 in column 2 at originX 10 puts the cell at 22 and the strip at 4.
        if (pageLines[i].charAt(j) != ' ') {
          graphics.setClip(originX + j * charWidth, originY + i * lineHeight, 
              charWidth, lineHeight);
          graphics.drawImage(GameCanvas.fontImage, originX + j * charWidth - 
              GameCanvas.charToIndex(pageLines[i].charAt(j)) * charWidth, 
              originY + i * lineHeight, 0);
        }
      }
    }
    // Restores the full clip before drawing the page indicator, such as "2/3", in white near the
    // bottom centre.
    graphics.setClip(0, 0, viewWidth, viewHeight);
    if (this.pageCount > 1)
    drawShadowText(graphics, currentPage + "/" + pageCount, viewWidth / 2 - 10, viewHeight - 40, 16777215, 0);
  }
  
  /**
   * Draws the text twice in the shadow colour, one pixel down-right and one pixel up-left, then
   * once on top in the main colour.
   */
  private static void drawShadowText(Graphics graphics, String text, int x, int y, int color, int shadowColor) {
    graphics.setColor(shadowColor);
    graphics.drawString(text, x + 1, y + 1, 0);
    graphics.drawString(text, x - 1, y - 1, 0);
    graphics.setColor(color);
    graphics.drawString(text, x, y, 0);
  }

  int viewWidth;

  int viewHeight;
  int charWidth;
  int lineHeight;
  int originX;
  int originY;
  int rowsPerPage;
  int lineLimit;
  int pageCount;
  int lastPageRows;
  
  int currentPage = 1;
  int rowCount;
  Vector lines;
  String[] pageLines;
  StringBuffer buffer;
  Font font;
}
