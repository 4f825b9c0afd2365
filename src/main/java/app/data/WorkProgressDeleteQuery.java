/*
 * Supplies the SQL for a shared statement that deletes WorkProgress rows: query kind 0 deletes
 * only rows matching one bound work_spec_id, and any other kind clears the table.
 */
package app.data;

import database.ContractPresenter;

import statements.SharedStatement;

public final class WorkProgressDeleteQuery extends SharedStatement {
    public final int queryKind;

    public WorkProgressDeleteQuery(ContractPresenter contractPresenter, int queryKind) {
        super(contractPresenter);
        this.queryKind = queryKind;
    }

    @Override
    public final String createQuery() {
        switch (this.queryKind) {
            case 0:
                return "DELETE from WorkProgress where work_spec_id=?";
            default:
                return "DELETE FROM WorkProgress";
        }
    }
}
