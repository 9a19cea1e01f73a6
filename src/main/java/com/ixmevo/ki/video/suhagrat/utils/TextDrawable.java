/*
 * Builds tile settings through one Builder that implements all three interfaces. Each step returns
 * the same object, and the interfaces only limit which call may come next: begin and end the
 * config, then pick the shape.
 */
package com.ixmevo.ki.video.suhagrat.utils;

/**
 * Configures letter tiles: builder().beginConfig().withBorder(4).endConfig().roundRect(15) keeps a
 * 4 px border and a 15 px corner radius.
 */
public class TextDrawable {

	public static IShapeBuilder builder() {
		return new Builder();
	}

	public interface IBuilder {
	}

	public interface IConfigBuilder {
		IConfigBuilder withBorder(int thickness);

		IShapeBuilder endConfig();
	}

	public interface IShapeBuilder {
		IConfigBuilder beginConfig();

		IBuilder roundRect(int radius);
	}

	public static class Builder implements IConfigBuilder, IShapeBuilder, IBuilder {
		int borderThickness;
		int radius;

		public IConfigBuilder beginConfig() {
			return this;
		}

		public IConfigBuilder withBorder(int thickness) {
			borderThickness = thickness;
			return this;
		}

		public IShapeBuilder endConfig() {
			return this;
		}

		/**
		 * Ends the chain; the radius and the border both stay on this Builder.
		 */
		public IBuilder roundRect(int radius) {
			this.radius = radius;
			return this;
		}
	}
}
