package com.gardelix.label.framework;

/**
 * Each constant carries a numeric code; negative codes are failure states. Codes must stay unique
 * for fromInt to be unambiguous.
 */
public enum JobStatusId
{
    /**
     * Unknown status
     */
    Unknown(0),
    /**
     * Printing in progress
     */
    Printing(1),
    /**
     * Printing finished
     */
    Finished(2),
    /**
     * Error while printing
     */
    Error(3),
    /**
     * Printer is out of paper
     */
    PaperOut(4),
    /**
     * Job is in the queue
     */
    InQueue(5),
    /**
     * Processing error
     */
    ProcessingError(-1),
    /**
     * Error due to printer is busy
     */
    PrinterBusy(-2),
    /**
     * Invalid job Id
     */
    InvalidJobId(-3),
    /**
     * Error to spool job
     */
    NotSpooled(-4);

    private int statusId_;
    
    JobStatusId(int statusId)
    {
        statusId_ = statusId;
    }
    
    /**
     * A linear scan over all values; an unmatched code throws rather than mapping to Unknown (0).
     */
    static JobStatusId fromInt(int statusId)
    {
        for (JobStatusId jobstatusId : JobStatusId.values())
        {
            if (jobstatusId.statusId_ == statusId)
            {
                return jobstatusId;
            }
        }
        throw new FrameworkRuntimeException(String.format("Unknown JobStatusId value: %d", statusId));  
    }
}
