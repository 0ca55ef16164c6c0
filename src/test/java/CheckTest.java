/*
 * Launches the game under GameHarness and checks how its start-up check ends. The jad helper
 * rewrites properties of a repository JAD into a copy under target. The overridden launch waits
 * until the game canvas is shown or quitCommand appears on checkForm. Tests then look at the
 * form's commands, at the request paths SubscriptionServer kept in ASKED, and at a second launch.
 * That second launch reads the file record stores the first left in the home folder, which
 * noRecordStores empties before each test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.microedition.lcdui.Command;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * Jobs 11 and 12: the subscription check of a TYPE=TCC JAD against the stand-in in stubs/, and
 * the trial check of a TYPE=FET JAD. Record stores are kept in files under a fresh home folder,
 * so that a later launch sees what an earlier one wrote; each test starts with none.
 */
public class CheckTest extends GameHarness {

    private static File home;

    @BeforeClass
    public static void startStandIn() throws Exception {
        // user.home is pointed at the temporary folder before any launch, so the file-based record
        // stores resolve inside it.
        home = Files.createTempDirectory("home").toFile();
        System.setProperty("user.home", home.getPath());
        // Started once for the whole class, so ASKED gathers requests from every test; checks use
        // contains, or compare sizes within one test.
        SubscriptionServer.start(SubscriptionServer.PORT);
    }

    @Before
    public void noRecordStores() {
        // Deletes the folder along with everything in it, then recreates it empty, so no record
        // store from an earlier test survives.
        delete(home);
        home.mkdir();
    }

    private static void delete(File file) {
        File[] inside = file.listFiles();
        // listFiles gives null for a plain file, which ends the recursion; delete results are
        // ignored.
        for (int i = 0; inside != null && i < inside.length; i++) {
            delete(inside[i]);
        }
        file.delete();
    }

    /** A copy of a JAD of the repository with properties replaced. */
    static String jad(String from, String name, String... properties) throws Exception {
        String text = new String(Files.readAllBytes(new File(from).toPath()), "UTF-8");
        for (int i = 0; i < properties.length; i += 2) {
            // Arguments come as name and value pairs. (?m) lets ^ and $ match at each line, so
            // "gameid", "2002" turns a line "gameid: <anything>" into "gameid: 2002". A missing
            // name leaves the text as it was, and an odd count throws
            // ArrayIndexOutOfBoundsException.
            text = text.replaceAll("(?m)^" + properties[i] + ":.*$", properties[i] + ": " + properties[i + 1]);
        }
        // The same name yields the same file, so a later call with that name overwrites it.
        File file = new File("target", name + ".jad");
        Files.write(file.toPath(), text.getBytes("UTF-8"));
        return file.getPath();
    }

    protected String rms() {
        // File storage lets a second launch in one test see the records the first wrote.
        return "file";
    }

    protected void launch(String jad) throws Exception {
        super.launch(jad);
        Object form = get(midlet, "checkForm");
        // The check ends either with the canvas current or with quitCommand added to checkForm;
        // waiting for either keeps assertions off a half-finished check.
        await("the check's answer", () -> displayed() == canvas()
            || ((Vector<?>) call(form, "getCommands")).contains(get(midlet.getClass(), "quitCommand")));
    }

    private boolean refused() {
        Vector<?> commands;
        try {
            commands = (Vector<?>) call(get(midlet, "checkForm"), "getCommands");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // A refusal is checkForm current with exactly two commands, quit and subscribe.
        return displayed() == get(midlet, "checkForm") && commands.size() == 2
            && commands.contains(get(midlet.getClass(), "quitCommand"))
            && commands.contains(get(midlet.getClass(), "subscribeCommand"));
    }

    @Test
    public void unpaidSubscriptionShowsTheRepliesQuitAndSubscribe() throws Exception {
        launch("Program-TCC.jad");
        assertTrue(refused());
        assertTrue(SubscriptionServer.ASKED.contains("/check?gameid=1001"));
        assertTrue(SubscriptionServer.ASKED.contains("/auth?gameid=1001"));
        // The status item shows the reply text of the request.
        assertEquals("retcode=0", ((javax.microedition.lcdui.StringItem) get(midlet.getClass(), "statusItem")).getText());
        // Fires subscribeCommand as the emulator's display does for a soft key, after which the
        // MIDlet ends.
        MIDletBridge.getMIDletAccess(midlet).getDisplayAccess()
            .commandAction((Command) get(midlet.getClass(), "subscribeCommand"), (javax.microedition.lcdui.Displayable) displayed());
        await("MIDlet ended", () -> MIDletBridge.getCurrentMIDlet() != midlet);

        launch("Program-TCC.jad");
        assertTrue("an unpaid launch asks again and is refused again", refused());
    }

    @Test
    public void paidSubscriptionOpensTheGameAndTheNextLaunchDoesNotAskAgain() throws Exception {
        // Marks gameid 2002 as paid before the JAD copy asks for it.
        SubscriptionServer.subscribe("2002");
        String jad = jad("Program-TCC.jad", "Paid", "gameid", "2002");
        launch(jad);
        assertSame(canvas(), displayed());
        assertTrue(SubscriptionServer.ASKED.contains("/auth?gameid=2002"));
        // Requests made so far; an equal count after the second launch shows it used the stored
        // result without asking.
        int asked = SubscriptionServer.ASKED.size();
        launch(jad);
        assertSame(canvas(), displayed());
        assertEquals(asked, SubscriptionServer.ASKED.size());
    }

    @Test
    public void trialOpensWithinThirtyOneDaysOfItsDownloadDate() throws Exception {
        // Today's date in yyyyMMdd makes the trial zero days old.
        launch(jad("Program-FET.jad", "Trial", "DL_DATE", new SimpleDateFormat("yyyyMMdd").format(new Date())));
        assertSame(canvas(), displayed());
    }

    @Test
    public void expiredTrialStaysRefusedOnALaterLaunch() throws Exception {
        launch(jad("Program-FET.jad", "Expired", "DL_DATE", "20200101"));
        assertTrue(refused());
        // Same file rewritten with today's date, yet still refused: the first launch's stored
        // verdict outlives the changed DL_DATE.
        launch(jad("Program-FET.jad", "Expired", "DL_DATE", new SimpleDateFormat("yyyyMMdd").format(new Date())));
        assertTrue(refused());
    }
}
