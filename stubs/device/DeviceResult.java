// Stand-in for a third-party device-info result (local name device.DeviceResult), the argument of
// app.task.DispatchRunnable case 14.
package device;

public class DeviceResult {
}
