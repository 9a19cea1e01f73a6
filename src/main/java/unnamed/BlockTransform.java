package unnamed;

/**
 * One step over a block: the transforms here mix their shared state in place and leave both
 * arrays as they are.
 */
public interface BlockTransform {
	void process(byte[] input, byte[] output);
}
