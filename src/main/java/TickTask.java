/*
 * Counts timer runs in a shared static counter that stops at maxTicks + 1 (51).
 */
import java.util.TimerTask;

public class TickTask extends TimerTask
{
    static int tickCount = 0;
    static int maxTicks = 50;

    public void run() {
        if (tickCount <= maxTicks)
            tickCount += 1;
    }
}
