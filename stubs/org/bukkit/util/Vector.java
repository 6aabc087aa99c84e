//Bukkit stand-in
package org.bukkit.util;

import lombok.*;

@Getter @AllArgsConstructor
public class Vector {
	private double x, y, z;

	public Vector add(Vector v) { x += v.x; y += v.y; z += v.z; return this; }
	public Vector multiply(double m) { x *= m; y *= m; z *= m; return this; }
	public Vector setY(double y) { this.y = y; return this; }
}
