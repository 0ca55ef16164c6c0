import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.device.ui.EventDispatcher;
import org.microemu.app.Headless;

/**
 * Starts GameMain in MicroEmulator inside the test's JVM, as the phone starts it, presses keys
 * through the emulator's own display and reads the game's objects by reflection (their classes
 * come from MicroEmulator's MIDlet class loader).
 */
public abstract class GameHarness {
    /**
     * Key codes as the emulator's keypad sends them: negative for the game keys, and the character
     * code for '*'.
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, SELECT = -5, SOFT_RIGHT = -7, STAR = 42;

    protected MIDlet midlet;

    protected void launch(String jad) throws Exception {
        // The previous launch's MIDlet can still be current, so the wait below accepts only a
        // different one.
        final Object before = MIDletBridge.getCurrentMIDlet();
        // The --rms option chooses record stores in memory or in files; see rms().
        Headless.main(new String[] {"--rms", rms(), "--propertiesjad", jad, "GameMain"});
        await("GameMain started", () -> {
            Object current = MIDletBridge.getCurrentMIDlet();
            return current != before && current != null && current.getClass().getName().equals("GameMain");
        });
        midlet = MIDletBridge.getCurrentMIDlet();
        // displayed() stays null until startApp has set a displayable.
        await("startApp", () -> displayed() != null);
    }

    /** Record stores live in memory for one launch; a test that launches again keeps them in files. */
    protected String rms() {
        return "memory";
    }

    /** Program.jad from the intro through the music choice (item 0, music on) to the main menu. */
    protected void toMainMenu() throws Exception {
        launch("Program.jad");
        // Screens 4, 5 and 0 are the music choice, the title and the main menu.
        await("music choice", () -> screen() == 4);
        key(SELECT);
        await("title", () -> screen() == 5);
        key(SELECT);
        await("main menu", () -> screen() == 0);
    }

    /** Main menu, Start, New game: the loading steps, then the level card skipped by a key. */
    protected void newGame() throws Exception {
        toMainMenu();
        // Start, then New game.
        key(SELECT, SELECT);
        await("level card", () -> screen() == 2 && board() != null && (Integer) get(board(), "mode") == 2);
        key(SELECT);
        await("board in play", () -> (Integer) get(board(), "mode") == 0);
    }

    protected Object displayed() {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().getCurrent();
    }

    protected Object canvas() {
        return get(midlet, "gameView");
    }

    protected Object board() {
        return get(canvas(), "board");
    }

    protected int screen() {
        return (Integer) get(canvas(), "currentScreen");
    }

    /** Presses each key as the emulator's keypad does, and waits until the game has handled it. */
    protected void key(int... codes) throws InterruptedException {
        DisplayAccess display = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
        EventDispatcher events = (EventDispatcher) get(display.getDisplay(), "eventDispatcher");
        for (int code : codes) {
            display.keyPressed(code);
            // A task queued behind the key event runs only after the game has handled the key. The
            // wait gives up after 2 s without failing.
            CountDownLatch handled = new CountDownLatch(1);
            events.put(handled::countDown);
            handled.await(2, TimeUnit.SECONDS);
        }
    }

    interface Condition {
        boolean holds() throws Exception;
    }

    protected static void await(String what, Condition condition) throws Exception {
        // The limit is 20 s, polled every 20 ms. An exception from the condition ends the wait at
        // once.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    /** A class of the game, as MicroEmulator loaded it. */
    protected Class<?> gameClass(String name) throws ClassNotFoundException {
        // The game's classes come from the MIDlet's loader, not the test's, so they are looked up
        // through it.
        return Class.forName(name, true, midlet.getClass().getClassLoader());
    }

    private static Field field(Class<?> type, String name) {
        // Superclasses are walked so inherited private fields are found. A field in a subclass
        // hides one of the same name above it.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new AssertionError("no field " + name + " in " + type);
    }

    /** A field of an object, or a static field when target is a Class. */
    protected static Object get(Object target, String name) {
        try {
            return target instanceof Class ? field((Class<?>) target, name).get(null) : field(target.getClass(), name).get(target);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    protected static void set(Object target, String name, Object value) {
        try {
            if (target instanceof Class) {
                field((Class<?>) target, name).set(null, value);
            } else {
                field(target.getClass(), name).set(target, value);
            }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    protected static Object call(Object target, String name, Object... args) throws Exception {
        Class<?> type = target instanceof Class ? (Class<?>) target : target.getClass();
        for (Method m : type.getDeclaredMethods()) {
            // Matching is by name and argument count only, over this class's own declared methods;
            // the first match wins.
            if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
                m.setAccessible(true);
                try {
                    return m.invoke(target instanceof Class ? null : target, args);
                } catch (java.lang.reflect.InvocationTargetException e) {
                    // The game's own exception is rethrown to the test rather than the reflection
                    // wrapper.
                    throw (Exception) e.getCause();
                }
            }
        }
        throw new AssertionError("no method " + name + " in " + type);
    }

    protected static Object construct(Class<?> type, Object... args) throws Exception {
        for (java.lang.reflect.Constructor<?> c : type.getDeclaredConstructors()) {
            // The first declared constructor with that argument count is used, whatever its
            // parameter types.
            if (c.getParameterTypes().length == args.length) {
                c.setAccessible(true);
                return c.newInstance(args);
            }
        }
        throw new AssertionError("no constructor in " + type);
    }
}
