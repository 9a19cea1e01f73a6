package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.google.android.gms.internal.zzbx;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Random;

public class TransformsTest {

	/** A state whose every field holds its own mix of bits. */
	private static zzbx randomState() throws IllegalAccessException {
		zzbx state = new zzbx();
		Random random = new Random(1602);
		for (Field field : zzbx.class.getFields()) {
			field.setLong(state, random.nextLong());
		}
		return state;
	}

	private static long checksum(zzbx state) throws IllegalAccessException {
		long sum = 0;
		for (Field field : zzbx.class.getFields()) {
			sum = sum * 31 + field.getLong(state);
		}
		return sum;
	}

	@Test
	public void bitslicedCipherMixesTheSharedStateInPlace() throws Exception {
		zzbx state = randomState();
		long before = checksum(state);
		new BitslicedCipher(state, new AccessMarker()).process(new byte[16], new byte[16]);
		assertNotEquals(before, checksum(state));
		assertEquals(state.T | state.D, state.aZ);
		assertEquals((state.ab | state.T) & ~state.D, state.bj);
		assertEquals(state.ab & ~state.T, state.aL);
		assertEquals(state.T & ~state.ab, state.cb);
	}

	@Test
	public void cipherRoundsMixesTheSharedStateInPlace() throws Exception {
		zzbx state = randomState();
		long before = checksum(state);
		new CipherRounds(state, new AccessTag()).process(null, null);
		assertNotEquals(before, checksum(state));
		assertEquals(state.af & ~(state.J & ~state.B), state.n);
		assertEquals(state.aT ^ (state.B | state.J), state.bV);
		assertEquals(state.bV | state.af, state.bA);
	}

	@Test
	public void bitsliceRoundMixesTheSharedStateInPlace() throws Exception {
		zzbx state = randomState();
		long before = checksum(state);
		new BitsliceRound(state, new ConstructorToken()).process(null, null);
		assertNotEquals(before, checksum(state));
		assertEquals(state.N & ~state.F, state.bt);
		assertEquals(state.F ^ state.N, state.aN);
		assertEquals(state.bt, state.bv);
		assertEquals(state.N & state.F, state.bo);
		assertEquals(state.bo, state.W);
		assertEquals(state.aT ^ (state.c | state.bk), state.ap);
	}
}
