/*
 * Measures device storage capacity and free space in bytes. It reads the StorageManager volume
 * lists by reflection and falls back to StatFs on the external storage directory when that fails.
 * Below API 23 it sums each volume's path sizes. From API 23 it walks volume objects: type 1
 * volumes use a total from getTotalSize(Context, String) or getPrimaryStorageSize, and readable
 * type 0 volumes use their mounted path. getTotalSize() and getAvailableLength() return figures
 * taking the context from CommonData, while queryWithStorageManager and queryWithStatFs only log
 * them through getUnit.
 */
package com.welrotec.common.utils;

import android.annotation.SuppressLint;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.util.Log;

import com.welrotec.common.data.CommonData;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class StorageUtils {

    private static final String TAG = "StorageUtils";

    /**
     * Unit labels indexed by how many times getUnit divided the size; the index stops at 4, so TB
     * is the largest label.
     */
    private static String[] units = {"B", "KB", "MB", "GB", "TB"};

    /**
     * Returns total bytes across the counted volumes, or 0 if none was counted. Below API 23 it
     * sums getTotalSpace over every volume's path file; from API 23 it sums type 1 volumes and
     * readable type 0 volumes. On the API 23+ path, any exception other than SecurityException
     * replaces the sum with the StatFs size of external storage.
     */
    public static long getTotalSize() {
        long size = 0;
        StorageManager storageManager = (StorageManager) CommonData.getInstance().getContext().getSystemService(Context.STORAGE_SERVICE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            try {
                Method getVolumeList = StorageManager.class.getDeclaredMethod("getVolumeList");
                StorageVolume[] objects = (StorageVolume[]) getVolumeList.invoke(storageManager);
                if (objects != null) {
                    long totalSize = 0;
                    long availableSize = 0;
                    Method getPathFile = null;
                    int length = objects.length;
                    for (int i = 0; i < length; i++) {
                        StorageVolume object = objects[i];
                        // The getPathFile method is resolved once from the first volume's class
                        // and reused, so later entries must share that class.
                        if (getPathFile == null) {
                            getPathFile = object.getClass().getDeclaredMethod("getPathFile");
                        }
                        File path = (File) getPathFile.invoke(object);
                        totalSize += path.getTotalSpace();
                        availableSize += path.getUsableSpace();
                        // size is refreshed inside the loop, so if a later volume throws, the sum
                        // of the volumes already read is returned.
                        size = totalSize;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // getVolumes yields volume info objects whose type field and methods are all
                // looked up reflectively by name, so a renamed member throws and reaches the catch
                // blocks below.
                @SuppressLint("DiscouragedPrivateApi") Method getVolumesMethod = StorageManager.class.getDeclaredMethod("getVolumes");
                List<Object> volumesList = (List<Object>) getVolumesMethod.invoke(storageManager);
                long total = 0;
                for (Object obj : volumesList) {
                    // getField finds only public fields, including inherited ones, unlike the
                    // getDeclaredMethod calls used for the methods.
                    @SuppressLint("SoonBlockedPrivateApi") Field type = obj.getClass().getField("type");
                    int type1 = type.getInt(obj);
                    Log.d(TAG, "type: " + type1);
                    // Type 1 volumes are sized from a queried total where the API level allows;
                    // readable type 0 volumes add their path's total space.
                    if (type1 == 1) {
                        long primaryTotal;
                        // From API 26 the volume's filesystem UUID is passed to
                        // getTotalSize(Context, String); its -1 for a failed stats query counts as
                        // 0, so the path's total space is used instead.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            Method method = obj.getClass().getDeclaredMethod("getFsUuid");
                            String uuid = (String) method.invoke(obj);
                            primaryTotal = Math.max(getTotalSize(CommonData.getInstance().getContext(), uuid), 0);
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                            // On API 25 the primary storage size comes straight from
                            // StorageManager and is used as is.
                            Method method = StorageManager.class.getMethod("getPrimaryStorageSize");
                            primaryTotal = (long) method.invoke(storageManager);
                        } else {
                            // Below API 25 nothing is queried, so a readable volume uses its
                            // path's total space and an unreadable one adds nothing.
                            primaryTotal = 0;
                        }
                        if ((boolean) obj.getClass().getDeclaredMethod("isMountedReadable").invoke(obj)) {
                            File f = (File) obj.getClass().getDeclaredMethod("getPath").invoke(obj);
                            // Example: a failed stats query gives -1, Math.max turns it into 0,
                            // and a 64 GB path total is used here instead.
                            if (primaryTotal == 0) {
                                primaryTotal = f.getTotalSpace();
                            }
                            f.getTotalSpace();
                            f.getFreeSpace();
                            total += primaryTotal;
                            size = total;
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                            // unreadable private volume: add the queried size of that volume
                            total += primaryTotal;
                            size = total;
                        }
                    } else if (type1 == 0) {
                        if ((boolean) obj.getClass().getDeclaredMethod("isMountedReadable").invoke(obj)) {
                            File f = (File) obj.getClass().getDeclaredMethod("getPath").invoke(obj);
                            f.getTotalSpace();
                            f.getFreeSpace();
                            total += f.getTotalSpace();
                            size = total;
                        }
                    }
                }
            } catch (SecurityException e) {
                // A SecurityException keeps the sum reached before it and skips the StatFs
                // fallback.
                e.printStackTrace();

            }
            catch (Exception e) {
                e.printStackTrace();
                // Any other failure, such as a member missing by name, discards the partial sum
                // and reports only the filesystem holding the external storage directory.
                final StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
                final long blockCount = stat.getBlockCount();
                final long blockSize = stat.getBlockSize();
                final long availableBlocks = stat.getAvailableBlocks();
                final long freeBlocks = stat.getFreeBlocks();
                // Example: 15,000,000 blocks of 4096 bytes give 61,440,000,000 bytes.
                size = blockCount * blockSize;

            }

        }


        return size;

    }

    /**
     * Returns free bytes. Below API 23 it sums usable space over every volume path and sets size
     * only after the loop, so a reflection failure there returns 0. Only the three reflection
     * exceptions are caught on that path; others reach the caller. From API 23 it returns total
     * minus used over the same volumes that getTotalSize() counts.
     */
    public static long getAvailableLength() {
        long size = 0;
        StorageManager storageManager = (StorageManager) CommonData.getInstance().getContext().getSystemService(Context.STORAGE_SERVICE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            try {
                Method getVolumeList = StorageManager.class.getDeclaredMethod("getVolumeList");
                StorageVolume[] objects = (StorageVolume[]) getVolumeList.invoke(storageManager);
                if (objects != null) {
                    long totalSize = 0;
                    long availableSize = 0;
                    Method getPathFile = null;
                    int length = objects.length;
                    for (int i = 0; i < length; i++) {
                        StorageVolume object = objects[i];
                        if (getPathFile == null) {
                            getPathFile = object.getClass().getDeclaredMethod("getPathFile");
                        }
                        File path = (File) getPathFile.invoke(object);
                        totalSize += path.getTotalSpace();
                        availableSize += path.getUsableSpace();
                    }
                    size = availableSize;
                }

            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } else {
            try {
                @SuppressLint("DiscouragedPrivateApi") Method getVolumesMethod = StorageManager.class.getDeclaredMethod("getVolumes");
                List<Object> volumesList = (List<Object>) getVolumesMethod.invoke(storageManager);
                long total = 0;
                long primaryTotal = 0;
                long primaryAvail = 0;
                long used = 0;
                for (Object obj : volumesList) {
                    @SuppressLint("SoonBlockedPrivateApi") Field type = obj.getClass().getField("type");
                    int type1 = type.getInt(obj);
                    Log.d(TAG, "type: " + type1);
                    if (type1 == 1) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            Method method = obj.getClass().getDeclaredMethod("getFsUuid");
                            String uuid = (String) method.invoke(obj);
                            primaryTotal = Math.max(getTotalSize(CommonData.getInstance().getContext(), uuid), 0);
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                            Method method = StorageManager.class.getMethod("getPrimaryStorageSize");
                            primaryTotal = (long) method.invoke(storageManager);
                        } else {
                            primaryTotal = 0;
                        }
                        if ((boolean) obj.getClass().getDeclaredMethod("isMountedReadable").invoke(obj)) {
                            File f = (File) obj.getClass().getDeclaredMethod("getPath").invoke(obj);
                            if (primaryTotal == 0) {
                                primaryTotal = f.getTotalSpace();
                            }
                            primaryAvail = f.getTotalSpace();

                            // primaryTotal goes into both total and used, so total - used reduces
                            // to the sum of getFreeSpace over the readable volumes. Example: a
                            // queried 128 GB with 40 GB free adds 88 GB used, leaving 40 GB
                            // available.
                            used += primaryTotal - f.getFreeSpace();
                            total += primaryTotal;
                        }
                        // Refreshed after each type 1 volume so that a later SecurityException
                        // keeps the figure reached; the assignment after the loop sets the final
                        // value.
                        size = total - used;
                    } else if (type1 == 0) {
                        if ((boolean) obj.getClass().getDeclaredMethod("isMountedReadable").invoke(obj)) {
                            File f = (File) obj.getClass().getDeclaredMethod("getPath").invoke(obj);
                            // primaryTotal is overwritten per volume, so it only holds the most
                            // recent volume's value.
                            primaryTotal = f.getTotalSpace();
                            primaryAvail = f.getFreeSpace();
                            used += primaryTotal - primaryAvail;
                            total += primaryTotal;
                        }

                    }
                }
                size = total - used;
            } catch (SecurityException e) {
                e.printStackTrace();

            } catch (Exception e) {
                e.printStackTrace();
                // availableBlocks counts blocks usable by the app, while freeBlocks also includes
                // blocks reserved by the filesystem.
                final StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
                final long blockCount = stat.getBlockCount();
                final long blockSize = stat.getBlockSize();
                final long availableBlocks = stat.getAvailableBlocks();
                final long freeBlocks = stat.getFreeBlocks();
                size = (availableBlocks) * blockSize;

            }


        }

        return size;
    }


    /**
     * Logs total, used and available storage with the same volume walk as getAvailableLength, but
     * returns nothing. A SecurityException logs a message naming the PACKAGE_USAGE_STATS
     * permission, and other exceptions hand over to queryWithStatFs.
     */
    public static void queryWithStorageManager(Context context) {
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            try {
                Method getVolumeList = StorageManager.class.getDeclaredMethod("getVolumeList");
                StorageVolume[] objects = (StorageVolume[]) getVolumeList.invoke(storageManager);
                long totalSize = 0;
                long availableSize = 0;
                if (objects != null) {
                    Method getPathFile = null;
                    int length = objects.length;
                    for (int i = 0; i < length; i++) {
                        StorageVolume object = objects[i];
                        if (getPathFile == null) {
                            getPathFile = object.getClass().getDeclaredMethod("getPathFile");
                        }
                        File path = (File) getPathFile.invoke(object);
                        totalSize += path.getTotalSpace();
                        availableSize += path.getUsableSpace();
                    }
                }
                Log.d(TAG, "totalSize = " + getUnit(totalSize, 1024) + " ,availableSize = " + getUnit(availableSize, 1024));

            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } else {
            try {
                @SuppressLint("DiscouragedPrivateApi") Method getVolumesMethod = StorageManager.class.getDeclaredMethod("getVolumes");
                List<Object> volumesList = (List<Object>) getVolumesMethod.invoke(storageManager);
                long total = 0;
                long primaryTotal = 0;
                long primaryAvail = 0;
                long used = 0;
                for (Object obj : volumesList) {
                    @SuppressLint("SoonBlockedPrivateApi") Field type = obj.getClass().getField("type");
                    int type1 = type.getInt(obj);
                    Log.d(TAG, "type: " + type1);
                    if (type1 == 1) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            Method method = obj.getClass().getDeclaredMethod("getFsUuid");
                            String uuid = (String) method.invoke(obj);
                            primaryTotal = Math.max(getTotalSize(context, uuid), 0);
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                            Method method = StorageManager.class.getMethod("getPrimaryStorageSize");
                            primaryTotal = (long) method.invoke(storageManager);
                        } else {
                            primaryTotal = 0;
                        }
                        if ((boolean) obj.getClass().getDeclaredMethod("isMountedReadable").invoke(obj)) {
                            File f = (File) obj.getClass().getDeclaredMethod("getPath").invoke(obj);
                            if (primaryTotal == 0) {
                                primaryTotal = f.getTotalSpace();
                            }
                            // Holds how far the queried total exceeds the path's own total, and is
                            // logged as a separate size. It is 0 when the path total stood in for
                            // the query. Example: queried 128 GB and path total 110 GB give 18 GB.
                            primaryAvail = primaryTotal - f.getTotalSpace();

                            used += primaryTotal - f.getFreeSpace();
                            total += primaryTotal;
                        }
                        // used is cumulative across the volumes counted so far at this point.
                        Log.d(TAG, "type = " + type1 + "totalSize = " + getUnit(primaryTotal, 1024) + " ,used(with system) = " + getUnit(used, 1024) + " ,free = " + getUnit(primaryTotal - used, 1024));

                    } else if (type1 == 0) {
                        if ((boolean) obj.getClass().getDeclaredMethod("isMountedReadable").invoke(obj)) {
                            File f = (File) obj.getClass().getDeclaredMethod("getPath").invoke(obj);
                            used += f.getTotalSpace() - f.getFreeSpace();
                            total += f.getTotalSpace();
                        }
                    }
                }

                // The same totals are logged twice, first with 1024 and then with 1000 as the
                // divisor.
                Log.d(TAG, "总内存 total = " + getUnit(total, 1024) + "\n" +
                        "已用 used(with system) = " + getUnit(used, 1024) + "可用 available = " + getUnit(total - used, 1024) + "系统大小：" + getUnit(primaryAvail, 1024));


                Log.d(TAG, "总内存 total = " + getUnit(total, 1000) + "\n" +
                        "已用 used(with system) = " + getUnit(used, 1000) + "可用 available = " + getUnit(total - used, 1000) + "系统大小：" + getUnit(primaryAvail, 1000));


            } catch (SecurityException e) {
                //权限依赖的方法
                Log.e(TAG, "缺少权限：permission.PACKAGE_USAGE_STATS");
            } catch (Exception e) {
                e.printStackTrace();
                // Only logs the StatFs figures; nothing is returned to the caller.
                queryWithStatFs();
            }
        }

    }


    /**
     * Logs total, available and free sizes of the filesystem holding the external storage
     * directory, each as a block count times the block size.
     */
    public static void queryWithStatFs() {
        final StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        final long blockCount = stat.getBlockCount();
        final long blockSize = stat.getBlockSize();
        final long availableBlocks = stat.getAvailableBlocks();
        final long freeBlocks = stat.getFreeBlocks();

        Log.d(TAG, "=========");
        Log.d(TAG, "total = " + getUnit(blockCount * blockSize, 1024));
        Log.d(TAG, "available = " + getUnit(availableBlocks * blockSize, 1024));
        Log.d(TAG, "free = " + getUnit(freeBlocks * blockSize, 1024));

    }

    /**
     * Divides size by dot until it no longer exceeds dot or the TB index is reached, then formats
     * two decimals in the default locale with a space on each side. Example: 1536 with dot 1024
     * becomes " 1.50 KB ", while exactly 1024 stays " 1024.00 B " because the loop needs size to
     * exceed dot. Long byte counts are widened to float, keeping about seven significant digits.
     */
    public static String getUnit(float size, float dot) {
        int index = 0;
        while (size > dot && index < 4) {
            size = size / dot;
            index++;
        }
        return String.format(Locale.getDefault(), " %.2f %s ", size, units[index]);
    }


    /**
     * Returns the total bytes that StorageStatsManager reports for the volume with the given
     * filesystem UUID string, or -1 when one of the caught errors is thrown. A null string selects
     * StorageManager.UUID_DEFAULT. A string not in UUID form makes UUID.fromString throw
     * IllegalArgumentException, giving -1. Callers here reach it only from API 26 branches.
     */
    public static long getTotalSize(Context pContext, String pUUID) {
        long total = -1;
        StorageStatsManager userStatsManager;
        try {
            UUID uuid = pUUID == null ? StorageManager.UUID_DEFAULT : UUID.fromString(pUUID);
            userStatsManager = pContext.getSystemService(StorageStatsManager.class);
            total = userStatsManager.getTotalBytes(uuid);
        } catch (NoSuchFieldError | NoClassDefFoundError | NullPointerException | IllegalArgumentException | IOException e) {
            e.printStackTrace();
        }
        return total;
    }
}
