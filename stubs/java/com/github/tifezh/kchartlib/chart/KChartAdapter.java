// Stand-in for kchartlib (tifezh KChartView fork; library not served): holds the candles a KChartView draws.
package com.github.tifezh.kchartlib.chart;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

import com.github.tifezh.kchartlib.chart.base.IAdapter;
import com.github.tifezh.kchartlib.chart.entity.KLineEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class KChartAdapter implements IAdapter {
    private final DataSetObservable observable = new DataSetObservable();
    private final List<KLineEntity> datas = new ArrayList<>();

    public KChartAdapter() {
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public KLineEntity getItem(int position) {
        return datas.get(position);
    }

    @Override
    public Date getDate(int position) {
        return datas.get(position).getDate();
    }

    public List<KLineEntity> getDatas() {
        return datas;
    }

    /** Replaces the held candles with a copy of the given history (fork). */
    public void addData(List<KLineEntity> data) {
        datas.clear();
        if (data != null) {
            datas.addAll(data);
        }
        notifyDataSetChanged();
    }

    /** Appends candles after the last one. */
    public void addFooterData(List<KLineEntity> data) {
        if (data != null) {
            for (KLineEntity entity : data) {
                append(entity);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Appends one streamed candle. A candle with the same open time as the last one is the
     * running candle's update and replaces it.
     */
    public void addFooterData(KLineEntity data) {
        if (data != null) {
            append(data);
        }
        notifyDataSetChanged();
    }

    /** Puts older candles before the first one. */
    public void addHeaderData(List<KLineEntity> data) {
        if (data != null) {
            datas.addAll(0, data);
        }
        notifyDataSetChanged();
    }

    public void changeItem(int position, KLineEntity data) {
        datas.set(position, data);
        notifyDataSetChanged();
    }

    private void append(KLineEntity entity) {
        int last = datas.size() - 1;
        if (last >= 0 && datas.get(last).id == entity.id) {
            datas.set(last, entity);
        } else {
            datas.add(entity);
        }
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    @Override
    public void notifyDataSetChanged() {
        observable.notifyChanged();
    }
}
