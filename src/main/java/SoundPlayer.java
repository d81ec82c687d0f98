/*
 * Plays WAV resources through the Mobile Media API. Each playSound call creates a new Player in
 * the player field, replacing the previous reference. It registers this object as the player's
 * listener, which frees and closes the player when playback ends. Errors are printed and not
 * rethrown.
 */
import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

public class SoundPlayer
    implements PlayerListener
{
    Player player;
    Player secondaryPlayer;
    Player tertiaryPlayer;

    public SoundPlayer()
    {
        this.player = null;
        this.secondaryPlayer = null;
        this.tertiaryPlayer = null;
    }

    /**
     * At end of media it deallocates and then closes the player that sent the event.
     */
    public void playerUpdate(Player player, String event, Object eventData)
    {
        if (event == END_OF_MEDIA) {
            player.deallocate();
            player.close();
        }
    }

    public void playSound(String soundFile, int loopCount, int action)
    {
        try
        {
            // Opens the resource through this class's getResourceAsStream and declares it as
            // audio/x-wav, whatever its content.
            this.player = Manager.createPlayer(getClass().getResourceAsStream(soundFile), "audio/x-wav");

            this.player.addPlayerListener(this);

            if (this.player != null) {
                try
                {
                    this.player.prefetch();
                    // Action 1 plays loopCount times, action 0 closes at once, other values leave
                    // it prefetched. A media error closes the player.
                    if (action == 1) {
                        this.player.setLoopCount(loopCount);
                        this.player.start();
                    } else if (action == 0) {
                        this.player.close();
                    }
                } catch (MediaException me) {
                    me.printStackTrace();
                    this.player.close();
                }
            }

        }
        catch (IOException ioe)
        {
            ioe.printStackTrace();
        } catch (MediaException me) {
            me.printStackTrace();
        }
    }
}
