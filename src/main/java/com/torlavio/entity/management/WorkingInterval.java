package com.torlavio.entity.management;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.torlavio.entity.enums.WeekDay;

import java.io.Serializable;
import java.sql.Time;

import javax.persistence.Basic;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@Entity
public class WorkingInterval implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private long id;
    /**
     * Vehicle.workingIntervals lists the interval back, so this is left out of toString and
     * hashCode, and out of JSON, which would otherwise recurse.
     */
    @ManyToOne
    @ToString.Exclude
    @EqualsAndHashCode.Exclude
    @JsonIgnore
    private Vehicle vehicle;
    /**
     * Stored by constant name, so renaming a WeekDay constant breaks existing rows, while
     * reordering constants does not.
     */
    @Enumerated(EnumType.STRING)
    private WeekDay weekDay;
    @Basic
    private Time beginingTime;
    @Basic
    private Time endingTime;
    private long totalLength;
}
