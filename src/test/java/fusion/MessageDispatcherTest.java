/*
 * Drives the message-driven state machine on the main looper with logging states and compares the
 * shared log after each phase. Each Logged state records its entries, exits and handled messages.
 * It defers message 9, and on its own number it moves to its `next` state with the argument "go".
 * Idle is registered alone, while child and other sit under parent. The states and the initial
 * state are set before startEngine, and the `next` links are set before any queued message runs.
 * The test sends messages and then lets the looper run through Dart.idle and Dart.advance.
 */
package fusion;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.os.Message;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import start.Dart;
import tg.MessageDispatcher;
import tg.StateBase;

/** The engines' state machine: parents handle what a child leaves, transitions, deferred and delayed messages. */
@RunWith(RobolectricTestRunner.class)
public class MessageDispatcherTest {
    /**
     * Shared by every state and cleared between phases, so each assertion sees only that phase's
     * entries.
     */
    private final List<String> log = new ArrayList<>();

    /**
     * Returns false for any message other than its own number, which is how a child leaves a
     * message to its parent. Message 9 is checked first, so a plain Logged defers 9 even when 9 is
     * its own number.
     */
    private class Logged extends StateBase {
        final String name;
        final int handles;
        final MessageDispatcher machine;
        /**
         * Null keeps the state in place after handling its message.
         */
        StateBase next;

        Logged(String name, int handles, MessageDispatcher machine) {
            this.name = name;
            this.handles = handles;
            this.machine = machine;
        }

        @Override
        public void enter(Object args) {
            // The argument is appended only when present: the initial entry logs "enter idle", and
            // a transition logs "enter child go".
            log.add("enter " + name + (args == null ? "" : " " + args));
        }

        @Override
        public void exit() {
            log.add("exit " + name);
        }

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 9) {
                log.add(name + " defers 9");
                machine.deferMessage(msg);
                return true;
            }
            if (msg.what != handles) {
                return false;
            }
            log.add(name + " handles " + msg.what);
            if (next != null) {
                // The expected log shows "handles" before the exit and entry, so the transition
                // takes effect after this method returns.
                machine.transitionTo(next, "go");
            }
            return true;
        }

        @Override
        public String getName() {
            return name;
        }
    }

    @Test
    public void statesTransitionsDeferredAndDelayed() {
        MessageDispatcher machine = new MessageDispatcher("test", Looper.getMainLooper());
        Logged parent = new Logged("parent", 1, machine);
        Logged idle = new Logged("idle", 2, machine);
        Logged child = new Logged("child", 3, machine);
        // Overridden so that 9 is handled here rather than deferred again, which ends the deferred
        // message's trip.
        Logged other = new Logged("other", 9, machine) {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 9) {
                    log.add("other handles 9");
                    return true;
                }
                return false;
            }
        };
        machine.addState(idle, null);
        machine.addState(child, parent);
        machine.addState(other, parent);
        machine.setState(idle);
        machine.startEngine();
        // Linked after startEngine but before Dart.idle runs the queued messages.
        idle.next = child;
        child.next = other;

        machine.sendMessage(2, null);
        Dart.idle();
        // Entering a child enters its parent first; a message the child leaves goes to the parent.
        machine.sendMessage(1, null);
        machine.sendMessage(9, null);
        // This message stays pending through the next Dart.idle, as the first assertion shows, and
        // runs only at the 1000 ms advance.
        machine.sendMessageDelayed(3, 1000, null);
        Dart.idle();
        // Message 1 is not child's number, so child returns false and parent logs it; child defers
        // 9 and logs nothing else for it.
        assertEquals(List.of("enter idle", "idle handles 2", "exit idle", "enter parent go", "enter child go",
                "parent handles 1", "child defers 9"), log);

        // The delayed message leads to a sibling under the same parent: the parent stays, the deferred 9 comes back.
        log.clear();
        Dart.advance(1000);
        // Child handles 3 and moves to other. Parent gets no exit or entry because other shares
        // it, and the deferred 9 is redelivered to other after the move.
        assertEquals(List.of("child handles 3", "exit child", "enter other go", "other handles 9"), log);
        assertEquals(other, machine.currentState());

        log.clear();
        machine.sendMessageDelayed(1, 500, null);
        // Cancels the pending delayed 1 before its 500 ms pass, so advancing 1000 ms leaves the
        // log empty.
        machine.removeMessages(1);
        Dart.advance(1000);
        assertEquals(List.of(), log);
    }
}
