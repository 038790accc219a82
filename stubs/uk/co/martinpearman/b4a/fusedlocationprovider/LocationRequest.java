// Stand-in for the B4A FusedLocationProvider library's LocationRequest: the priority and intervals of the updates.
package uk.co.martinpearman.b4a.fusedlocationprovider;

public class LocationRequest {
	int priority;
	long interval;
	long fastestInterval;

	public void Initialize() {
	}

	public void SetPriority(int priority) {
		this.priority = priority;
	}

	public void SetInterval(long interval) {
		this.interval = interval;
	}

	public void SetFastestInterval(long fastestInterval) {
		this.fastestInterval = fastestInterval;
	}

	public Object getObject() {
		return this;
	}
}
