/*
 * Runs the game MIDlet and puts a check in front of the game canvas, chosen by the TYPE
 * application property. startApp shows a check form and starts run() on a new thread. run either
 * queries a subscription server over HTTP or compares a download date with the clock. It keeps its
 * result in record 1 of the "check" record store, then shows the canvas or leaves failure commands
 * on the form. commandAction handles those commands and restarts the check thread on retry.
 */
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Calendar;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class GameMain
extends MIDlet
implements CommandListener, Runnable
{
  public GameCanvas gameView;
  public Display display;
  public Form infoForm;
  private Form aboutForm = new Form("More Fun Game!");
  Command exitCommand = new Command("離開", 7, 1);
  int gameType;
  private static final Command retryCommand = new Command("重試", 4, 1);
  private static final Command cancelCommand = new Command("取消", 3, 1);
  private static final Command quitCommand = new Command("離開", 7, 1);
  private static final Command subscribeCommand = new Command("去月租網", 7, 1);
  private boolean isChecked;
  private boolean exiting;
  private String checkResult;
  private String wapUrl;
  private Form checkForm = new Form("檢查月租");
  static StringItem statusItem = new StringItem("", "");
  String lastResponse = "";
  Command backCommand = new Command("返回", 2, 0);
  Command blankCommand = new Command("  ", 1, 0);
  RecordStore recordStore = null;
  static StringBuffer errorLog = new StringBuffer();
  String dlDate = "";
  /**
   * The calendar is created with the object, so isWithinDays reads the time of construction rather
   * than the time of each call.
   */
  Calendar calendar = Calendar.getInstance();

  public GameMain()
  {
    new Command("確定", 4, 1);
    display = Display.getDisplay(this);
    gameView = new GameCanvas(this);
  }

  public void startApp()
  {
    String appProperty;
    
    // A null TYPE shows the game at once, and an unknown TYPE returns with nothing shown.
    if ((appProperty = getAppProperty("TYPE")) != null)
      if (appProperty.equals("TCC")) {
          this.gameType = 1;
        System.out.println("1");
        if (!this.isChecked)
        {
          this.checkForm.addCommand(cancelCommand);
          this.checkForm.setCommandListener(this);

          wapUrl = getAppProperty("URL_WAP");

          statusItem.setText("連接月租伺服機中...");
          checkForm.append(statusItem);

          Display.getDisplay(this).setCurrent(checkForm);

          Thread checking = new Thread(this);
          checking.start();
          return;
        }
        
      } else if (appProperty.equals("FET")) {
          this.gameType = 2;
        if (isChecked){
        	showScreen(gameView);
        }
        else {
        	checkForm.addCommand(cancelCommand);
            checkForm.setCommandListener(this);

            wapUrl = getAppProperty("URL_WAP");

            statusItem.setText("連接月租伺服機中...");
            checkForm.append(statusItem);

            Display.getDisplay(this).setCurrent(checkForm);

            Thread checking = new Thread(this);
            checking.start();
          }
        System.out.println("2");
        return;
      } else {
        return;
      }
    
    showScreen(gameView);
  }

  public void run()
  {
    // A non-empty demo property ends the thread at once and leaves the check form on screen.
    String appProperty = getAppProperty("demo");
    System.out.println("ddddddddddddddddddd" + appProperty);
    try {
      if ((appProperty == null) || (appProperty.equals(""))) {
        if (this.gameType == 1) {
          // Record 1 is {launch count, passed flag}; a fresh store gets two zero bytes, which
          // forces the online check.
          recordStore = RecordStore.openRecordStore("check", true);
          if (recordStore.getNumRecords() == 0) {
            recordStore.addRecord(new byte[2], 0, 2);
          }
          byte[] recordData = recordStore.getRecord(1);
          ByteArrayInputStream inputStream = new ByteArrayInputStream(recordData);
          int firstByte = inputStream.read();
          int secondByte = inputStream.read();
          int passed = 0;
          if ((secondByte == 0) || (firstByte == 0)) {
            try {
              int i = 0;
              // On success, checkSubscription leaves an auth URL that parseResponse fetches and
              // decodes; otherwise its server message, or FAILED if there is none, becomes the
              // status.
              i = checkSubscription(getAppProperty("URL_CHECK")) ? 1 : 0;

              String responseStatus = i != 0 ? parseResponse(this.checkResult) : this.checkResult == null ? "FAILED" : this.checkResult;
              // If the check form was dismissed, a zero count is saved, so the next launch checks
              // again.
              if (this.exiting) {
                firstByte = -1;
              } else if (responseStatus == "OK") {
                passed = 1;
                showScreen(this.gameView);
              } else if (responseStatus == "FAILED") {
                firstByte = -1;
                statusItem.setText("伺服機暫時無法連線");
                statusItem.setText(lastResponse);
                System.out.println("22222222222222222");
                this.checkForm.removeCommand(cancelCommand);
                this.checkForm.addCommand(quitCommand);
                this.checkForm.addCommand(retryCommand);
                this.checkForm.addCommand(subscribeCommand);
              } else {
                firstByte = -1;
                statusItem.setText(responseStatus);
                statusItem.setText(lastResponse);
                this.checkForm.removeCommand(cancelCommand);
                this.checkForm.addCommand(quitCommand);
                this.checkForm.addCommand(subscribeCommand);
              }
            } catch (IOException exception) {
              // The store is still written below with passed set to 0, so the next launch checks
              // again.
              showError(statusItem.getText() + "\n" + exception.toString() + "\n" + errorLog.toString());
            } catch (SecurityException exception) {
              showError("請玩家允許這程式使用網路!");
            }
          } else {
            passed = 1;
            // Stored counts 1 to 3 skip the check and save the count plus one; a stored 4 saves 0,
            // so the launch after it checks online.
            if (firstByte >= 4) {
              firstByte = -1;
            }
            showScreen(this.gameView);
          }
          saveStatus(firstByte, passed);
        } else {
          if (this.gameType != 2)
            return;
          // Record 1 here is {launch count, passed flag, state}; state 2 fails every later launch
          // without reading the clock.
          recordStore = RecordStore.openRecordStore("check", true);
          if (recordStore.getNumRecords() == 0) {
            recordStore.addRecord(new byte[3], 0, 3);
          }
          byte[] recordData = recordStore.getRecord(1);
          ByteArrayInputStream inputStream = new ByteArrayInputStream(recordData);
          int firstByte = inputStream.read();
          inputStream.read();
          int thirdByte = inputStream.read();
          System.out.println("lastPlayable=" + thirdByte);
          String responseStatus;
          // Otherwise, a launch outside the date window saves state 2, and a launch inside it
          // saves state 1 and opens the game.
          if (thirdByte == 2) {
            responseStatus = "FAILED";
          } else if (isWithinDays() == 0) {
            saveStatusTriple(firstByte, 0, 2);
            responseStatus = "FAILED";
          } else {
            saveStatusTriple(firstByte, 1, 1);
            responseStatus = "OK";
          }

          if (!responseStatus.equals("FAILED")) {
            showScreen(this.gameView);
          } else {
            statusItem.setText(lastResponse);
            this.checkForm.removeCommand(cancelCommand);
            this.checkForm.addCommand(quitCommand);
            this.checkForm.addCommand(subscribeCommand);
          }
        }
      } else {
        return;
      }
    } catch (RecordStoreException exception) {
      // The store is closed, and the form keeps its current commands.
      if (this.recordStore != null)
        try {
          recordStore.closeRecordStore();
        } catch (RecordStoreException exception2) {
        }
    } 
  }

  public void pauseApp() {
  }

  public void destroyApp(boolean unconditional) {
  }

  public void commandAction(Command command, Displayable displayable) {
    if (displayable == this.infoForm) {
      if (command == this.backCommand) {
        this.infoForm.removeCommand(this.backCommand);
        this.infoForm.removeCommand(this.blankCommand);
        showScreen(gameView);
      }
    }
    else if (displayable == this.checkForm) {
      // Swaps back to the cancel command and reruns run on a fresh thread.
      if (command == retryCommand) {
        this.checkForm.removeCommand(quitCommand);
        this.checkForm.removeCommand(retryCommand);
        this.checkForm.addCommand(cancelCommand);
        statusItem.setText("連接月租伺服機中...");
        Thread thread = new Thread(this);
        thread.start();
        return;
      }

      // Opens the subscription page when possible, then falls through to exit the same way as
      // cancel and quit.
      if (command == subscribeCommand) {
        try {
          platformRequest(this.wapUrl);
        } catch (ConnectionNotFoundException exception) {
        }
      }
      exiting = true;
        System.out.println("exit");
      destroyApp(true);
      notifyDestroyed();
    } else if (displayable == this.aboutForm) {
      // Any other command opens the portal page and exits; if the request throws, the app stays
      // open.
      if (command == this.exitCommand) {
        exitApp();
      } else {
        try {
          platformRequest("http://www.game-portal.example");
          exitApp();
        } catch (Exception exception) {
          System.out.println("URL not found");
        }
      }
    }
  }

  /**
   * Writes count plus one and the flag over record 1, then closes the store, so it must come after
   * every other store access; a count of -1 is stored as 0.
   */
  private void saveStatus(int count, int flag) throws RecordStoreException {
    byte[] record = new byte[2];

    record[0] = ((byte)(count + 1));
    record[1] = ((byte)flag);
    recordStore.setRecord(1, record, 0, record.length);
    recordStore.closeRecordStore();
  }

  /**
   * Fetches the whole auth URL; a null reply gives FAILED, and a reply without "retcode=" is
   * returned as it is.
   */
  public final String parseResponse(String authUrl) throws IOException {
	    String res, url, de;
	    String authur="";
		int i = authUrl.indexOf("?");
		url = authUrl.substring(i + 1);
		authur=authUrl;
		de = authUrl.substring(0, i);

		int j;
		int k;
		new HttpClient();
		System.out.println("authur="+authur);
		res=HttpClient.httpGet(authur);
		if (res == null)
		return "FAILED";
	
			j = res.indexOf("retcode=");
			// Kept for the check form, which shows this raw reply after a failure.
			lastResponse=res;
		if (j == -1)
			return res;
		// Only the single digit after "retcode=" is read: "retcode=1" gives OK, and "retcode=12"
		// also reads as 1.
		k = Integer.parseInt(res.substring(j + 8, j + 9));
		System.out.println("value="+k);
		// 0 means not subscribed, 2 an unsupported browser and 9 an unknown server error; any
		// other digit returns the raw reply.
		switch (k) {
			case 0:
				return "使用者尚未申請服務";
			case 1:
				return "OK";
				

			case 9:
				return "伺服機不明錯誤";
			case 2:
				return "您使用的瀏覽器不支援";
			default:
				return res;
		}


 
  }

  /**
   * Sends a GET with the gameid property. A reply such as "return=0;auth=A;wap=W;" sets
   * checkResult to A and wapUrl to W and returns true. A reply such as "return=3;msg=M;" sets
   * checkResult to M and returns false.
   */
  private boolean checkSubscription(String checkUrl) throws IOException {
    String str = "";
    try {
      new HttpClient();
      System.out.println("URL="+checkUrl + "?gameid=" + getAppProperty("gameid"));
      str = HttpClient.httpGet(checkUrl + "?gameid=" + getAppProperty("gameid"));
      System.out.println("result= "+str);
    } catch (Exception e) {
    	System.out.println("exception");
    }

    int i = str.indexOf("return=") + "return=".length();
    // The value runs up to the next ';' and must fit in a byte.
    byte b = Byte.parseByte(str.substring(i, str.indexOf(";", i)));
    System.out.println("code="+b);
    int j;
    if (b == 0) {
      j = str.indexOf("auth=") + "auth=".length();
      this.checkResult = str.substring(j, str.indexOf(";", j));
      j = str.indexOf("wap=") + "wap=".length();
      this.wapUrl = str.substring(j, str.indexOf(";", j));
      System.out.print("checkurl=" + this.checkResult + "\n");
      return true;
    }

    j = str.indexOf("msg=") + "msg=".length();
    this.checkResult = str.substring(j, str.indexOf(";", j));

    return false;
  }

  private void showError(String message) {
    statusItem.setText(message);
    this.checkForm.removeCommand(cancelCommand);
    this.checkForm.addCommand(quitCommand);
    this.checkForm.addCommand(retryCommand);
  }
  
  /**
   * Works like saveStatus with a third state byte, and also closes the store.
   */
  private void saveStatusTriple(int count, int flag, int state) throws RecordStoreException
  {
    byte[] record = new byte[3];

    record[0] = ((byte)(count + 1));
    record[1] = ((byte)flag);
    record[2] = ((byte)state);
    recordStore.setRecord(1, record, 0, record.length);
    recordStore.closeRecordStore();
  }

  /**
   * Returns 1 when the current date lies 0 to 31 approximate days after DL_DATE, else 0; DL_DATE
   * must start with eight digits giving year, month and day.
   */
  public final int isWithinDays() {
    this.dlDate = getAppProperty("DL_DATE");

    int year = Integer.parseInt(dlDate.substring(0, 4));
    int month = Integer.parseInt(dlDate.substring(4, 6));
    int day = Integer.parseInt(dlDate.substring(6, 8));

    System.out.println(year + "/" + month + "/" + day);

    // Calendar fields 1, 2 and 5 are the year, the zero-based month and the day of the month, so 1
    // is added to the month.
    int currentYear = calendar.get(1);
    int currentMonth = calendar.get(2) + 1;
    int currentDay = calendar.get(5);
    calendar.get(11);
    calendar.get(12);

    // A clock set before the year 2000 counts as outside the window.
    if (currentYear < 2000) {
      return 0;
    }

    // Approximate day numbers use 365-day years and 31-day months: in the same year, month 1 day
    // 15 gives 46 and month 2 day 20 gives 82, a gap of 36, so 0 is returned.
    int days = (currentYear - 2000) * 365 + currentMonth * 31 + currentDay;
    int checkDate = (year - 2000) * 365 + month * 31 + day;

    if (days < checkDate)
      return 0;
    if (days - checkDate > 31) {
      return 0;
    }

    return 1;
  }

  public final void showScreen(Displayable screen) {
    display.setCurrent(screen);
  }

  /**
   * Stops the canvas's background music before ending the MIDlet.
   */
  public final void exitApp() {
    gameView.bgMusic.stop();
    destroyApp(true);
    notifyDestroyed(); }

}
