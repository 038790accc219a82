package my.pointsofinterest2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

public class StartTest extends AppTest {
    @Test
    public void firstRunShowsHomeSignsInAndOpensSettings() throws Exception {
        user(true);
        main m = startMain();
        assertTrue(m._button1.getText().contains("Водители"));
        idleUntil(() -> shadowOf(app).getNextStartedActivity() != null);
    }
}
