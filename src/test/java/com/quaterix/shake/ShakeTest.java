package com.quaterix.shake;

import static com.quaterix.player.PagesTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.quaterix.main.Main;
import com.quaterix.player.ConceptFragment;
import com.quaterix.player.ListFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystemClock;

// The detector reads System.currentTimeMillis, which follows Robolectric's clock in instrumented code only.
@Config(instrumentedPackages = "com.quaterix.shake")
@RunWith(RobolectricTestRunner.class)
public class ShakeTest {

	/** Readings whose axis sums swing by the given strength, each the given milliseconds after the last. */
	static void shake(Main main, float strength, long... gaps) {
		SensorManager sensors = main.getSystemService(SensorManager.class);
		Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		for (int i = 0; i < gaps.length; i++) {
			ShadowSystemClock.advanceBy(gaps[i], TimeUnit.MILLISECONDS);
			float[] values = { i % 2 == 0 ? strength : 0, 0, 0 };
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, values).build());
		}
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void threeSharpMovesShowTheGridAgainButSlowOrWeakOnesDoNot() throws Exception {
		// The device's accelerometer, which Robolectric does not list by default.
		SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		Main main = launch();
		List<ShadowMediaPlayer> sounds = new ArrayList<>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
		open(main, 0);
		shake(main, 10, 0, 50, 50);
		shake(main, 15, 0, 100, 200);
		assertTrue(open(main) instanceof ListFragment);
		shake(main, 12, 0, 199, 199);
		assertTrue(open(main) instanceof ConceptFragment);
		// The shake sound's player is released once the sound (21:40 here) has played.
		assertEquals(1, sounds.size());
		ShadowLooper.idleMainLooper(1300, TimeUnit.SECONDS);
		assertEquals(ShadowMediaPlayer.State.END, sounds.get(0).getState());
	}
}
